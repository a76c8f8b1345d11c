/*
 * Abstract base for a data binding whose layout has a CoordinatorLayout root, holding that view
 * and a settings view model that subclasses bind through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class CategoryBindingBase
  extends ViewDataBinding
{
  public static final int NO_ID = 0;
  public final CoordinatorLayout rootLayout;
  public SettingsViewModel viewModel;
  
  /**
   * localFieldCount is the number of observable slots the subclass reserves.
   */
  public CategoryBindingBase(Object bindingComponent, View view, int localFieldCount, CoordinatorLayout rootLayout)
  {
    super(bindingComponent, view, localFieldCount);
    this.rootLayout = rootLayout;
  }
  
  public abstract void setViewModel(SettingsViewModel viewModel);
}
