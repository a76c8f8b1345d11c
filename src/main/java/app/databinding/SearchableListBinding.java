/*
 * Abstract data binding for a searchable list with a fast scroller. It keeps final references to
 * the fast-scroller and its thumb, a PagedRowsView, a SearchView, a message TextView and a
 * SwipeRefreshLayout, plus a bindable ObvaVexViewModel that a concrete subclass sets through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.obvavex.ObvaVexViewModel;

import com.renmetix.androidcore.grid.PagedRowsView;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public abstract class SearchableListBinding extends ViewDataBinding {
    @NonNull
    public final FastScrollerView fastScrollerView;
    @NonNull
    public final FastScrollerThumbView fastScrollerThumbView;
    @NonNull
    public final PagedRowsView rowsView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    public ObvaVexViewModel viewModel;

    /**
     * _localFieldCount goes to ViewDataBinding, where it sizes the table of observable
     * registrations.
     */
    public SearchableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FastScrollerView fastScrollerView, FastScrollerThumbView fastScrollerThumbView, PagedRowsView rowsView,
            SearchView searchView, TextView messageView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fastScrollerView = fastScrollerView;
        this.fastScrollerThumbView = fastScrollerThumbView;
        this.rowsView = rowsView;
        this.searchView = searchView;
        this.messageView = messageView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable ObvaVexViewModel viewModel);

}
