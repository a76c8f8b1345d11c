/*
 * Abstract binding for a table screen made of a coordinator layout, a progress bar and a table
 * view, exposing a BasicTableViewModel variable that subclasses store through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.BasicTableViewModel;
import com.renmetix.androidcore.engine.table.TableView;

public abstract class TableScreenBinding2 extends ViewDataBinding {

  public static final int DEFAULT = 0;

  public BasicTableViewModel viewModel;

  public final CoordinatorLayout coordinator;

  public final ProgressBar progress;

  public final TableView table;

  /**
   * Stores the three views it is given and passes the local field count to ViewDataBinding
   * unchanged.
   */
  public TableScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, ProgressBar progress, TableView table) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.progress = progress;
    this.table = table;
  }

  public abstract void setViewModel(BasicTableViewModel viewModel);
}
