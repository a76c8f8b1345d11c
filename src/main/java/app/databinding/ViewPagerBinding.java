/*
 * Holds a screen's root ConstraintLayout, a nested AppBarBinding2 for the tabs and a ViewPager2,
 * all fixed at construction, plus the ProfileViewModel; subclasses supply setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.profile.ui.ProfileViewModel;

public abstract class ViewPagerBinding extends ViewDataBinding {

  public static final int BINDING_VERSION = 0;

  public final ConstraintLayout container;

  /**
   * The tabs arrive as a whole nested binding, so their views are reached through it.
   */
  public final AppBarBinding2 tabs;

  public final ViewPager2 pager;

  public ProfileViewModel viewModel;

  public ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
    ConstraintLayout container, AppBarBinding2 tabs, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabs = tabs;
    this.pager = pager;
  }

  public abstract void setViewModel(ProfileViewModel viewModel);
}
