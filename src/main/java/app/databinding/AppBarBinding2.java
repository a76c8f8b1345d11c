/*
 * Abstract data-binding holder for an app bar layout. A concrete subclass passes in the
 * already-inflated views, and the constructor keeps the app bar, collapsing toolbar, logo image
 * and toolbar as final public fields that callers can reach directly. The view model arrives
 * through the abstract setter, and the subclass decides how it is stored and applied.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.AnalyticsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AppBarBinding2 extends ViewDataBinding  {

    public AnalyticsViewModel mViewModel;

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final Toolbar toolbar;

    public AppBarBinding2(@Nullable Object bindingComponent, @NonNull View root,
        int localFieldCount, @NonNull AppBarLayout appBarLayout, @NonNull View divider,
        @NonNull CollapsingToolbarLayout collapsingToolbar,
        @NonNull ConstraintLayout content, @NonNull ImageView logoView,
        @NonNull Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.logoView = logoView;
        this.toolbar = toolbar;
    }

    /**
     * Declared abstract, so all binding behaviour for a new view model lives in the concrete
     * subclass.
     */
    public abstract void setViewModel(@Nullable AnalyticsViewModel viewModel);
}
