/*
 * Holds typed references to the views of a screen made of an app bar with a collapsing toolbar, a
 * header image, a scrim and a TableView inside a coordinator layout, together with the
 * ProfileDetailViewModel the screen shows. Subclasses pass the views in through the constructor
 * and implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renmetix.androidcore.engine.table.TableView;

import app.obvavex.profile.ProfileDetailViewModel;

public abstract class CollapsingTableBinding2 extends ViewDataBinding {
    public ProfileDetailViewModel viewModel;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ImageView headerImage;
    public final Toolbar toolbar;
    public final View scrim;
    public final TableView tableView;
    /**
     * Forwards the binding component, root and the number of observable slots to ViewDataBinding,
     * then keeps the passed views in final fields so they stay fixed for the binding's lifetime.
     */
    public CollapsingTableBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, ConstraintLayout header, ImageView headerImage, Toolbar toolbar, View scrim
        , TableView tableView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.headerImage = headerImage;
        this.toolbar = toolbar;
        this.scrim = scrim;
        this.tableView = tableView;
    }
    public abstract void setViewModel(ProfileDetailViewModel viewModel);
    public static final int NONE = 0;
}
