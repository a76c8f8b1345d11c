/*
 * Holds the views of a paged grid screen: the coordinator layout, the paged grid and the
 * swipe-to-refresh wrapper. Each is a final field set once by the constructor, alongside the
 * AgendaItemsListViewModel the screen is bound to; concrete subclasses supply setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import agenda.AgendaItemsListViewModel;
import com.renmetix.androidcore.grid.PagedGridView;

public abstract class PagedGridBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;

    public final PagedGridView gridView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public AgendaItemsListViewModel viewModel;

    public PagedGridBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        PagedGridView gridView,
        CoordinatorLayout coordinatorLayout,
        SwipeRefreshLayout swipeRefreshLayout  ) {
        // _localFieldCount tells the base how many observable slots a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.coordinatorLayout = coordinatorLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setViewModel(
    AgendaItemsListViewModel viewModel);

}
