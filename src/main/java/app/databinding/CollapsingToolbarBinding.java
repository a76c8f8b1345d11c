/*
 * Abstract data binding for a collapsing-toolbar screen. It keeps final references to the app bar,
 * the collapsing toolbar, the coordinator, the header image, the toolbar and the scrim view, plus
 * a bindable EditProfileViewModel. A concrete subclass supplies setViewModel. The static inflate
 * methods build an instance from the fragment_user_profile layout through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.EditProfileViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
  public static final int DEFAULT_STATE;

  static {
    DEFAULT_STATE = 0;
  }

  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
  @NonNull
  public final ImageView headerImage;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final View scrim;

  @Bindable
  public EditProfileViewModel viewModel;

  public CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinator, androidx.constraintlayout.widget.ConstraintLayout header,
      ImageView headerImage, Toolbar toolbar, View scrim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.headerImage = headerImage;
    this.toolbar = toolbar;
    this.scrim = scrim;
  }

  public abstract void setViewModel(@Nullable EditProfileViewModel viewModel);

    /**
     * Delegates with DataBindingUtil's default component, so binding adapters registered on that
     * default component are the ones used.
     */
    public static CollapsingToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns its generated binding. When attachToRoot
        // is false, root only supplies layout parameters and the new view is not added to it.
        return ViewDataBinding.<CollapsingToolbarBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_user_profile, root, attachToRoot, component);
    }
}
