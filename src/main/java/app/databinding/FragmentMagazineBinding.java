/*
 * Abstract binding base for a screen with a paged grid, a coordinator, a floating action button
 * and a swipe-refresh layout. A subclass maps those views, passes them to the constructor, and
 * implements setPresenter for the presenter variable.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.grid.PagedGridView;

import app.magazine.ArticleListViewModel;

public abstract class FragmentMagazineBinding extends ViewDataBinding {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Stores the four views handed in by a subclass; _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    public FragmentMagazineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PagedGridView gridView, CoordinatorLayout coordinator, FloatingActionButton fab, SwipeRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.gridView = gridView;
        this.coordinator = coordinator;
        this.fab = fab;
        this.refreshLayout = refreshLayout;
    }
    // variables
    public abstract void setPresenter(ArticleListViewModel presenter);

    /**
     * Holds the presenter variable; nothing in this class assigns it.
     */
    public ArticleListViewModel presenter;
    // views
    public final com.renmetix.androidcore.grid.PagedGridView gridView;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
}
