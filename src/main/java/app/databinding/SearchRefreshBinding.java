/*
 * Declares the view fields and the BirthdaysViewModel slot shared by bindings of a layout holding
 * a paged rows view, a search view and a swipe-refresh layout; subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.PagedRowsView;

import app.birthdays.BirthdaysViewModel;

public abstract class SearchRefreshBinding extends ViewDataBinding
{
    public final PagedRowsView rowsView;
    public final SearchView searchView;
    public final SwipeRefreshLayout refreshLayout;
    public BirthdaysViewModel viewModel;
    
    public SearchRefreshBinding(final Object o, final View view, final int n, final PagedRowsView rowsView, final SearchView searchView, final SwipeRefreshLayout refreshLayout) {
        // The int is passed to ViewDataBinding as the local observable count.
        super(o, view, n);
        this.rowsView = rowsView;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
    }
    
    public abstract void setViewModel(final BirthdaysViewModel viewModel);
}
