/*
 * Abstract base binding that keeps final references to a paged-rows layout's coordinator, floating
 * action button, frame, swipe-to-refresh container and paged rows view. setViewModel is left to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messenger2.MessengerViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.grid.PagedRowsView;

public abstract class PagedRowsBinding2 extends ViewDataBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final FloatingActionButton fab;
    public final android.widget.FrameLayout frame;
    public final PagedRowsView pagedRows;
    public final SwipeRefreshLayout swipeRefresh;
    public MessengerViewModel mViewModel;


    /**
     * The third argument goes to the ViewDataBinding constructor, and each view argument is stored
     * in its final field.
     */
    public PagedRowsBinding2(Object obj, View view, int i, PagedRowsView pagedRows2, CoordinatorLayout coordinatorLayout, FloatingActionButton fab2, FrameLayout frameLayout, SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, view, i);
        pagedRows = pagedRows2;
        coordinator = coordinatorLayout;
        fab = fab2;
        frame = frameLayout;
        swipeRefresh = swipeRefreshLayout;
    }

    /**
     * A concrete binding implements this to accept a messenger view model.
     */
    public abstract void setViewModel(MessengerViewModel value);


    }
