/*
 * Holds typed references to a grid screen's coordinator, container, grid view and swipe-refresh
 * layout, plus a LatestReactionsViewModel variable. Concrete subclasses implement setViewModel.
 * The constructor passes the binding component, root and observed-field count up to
 * ViewDataBinding and stores the four views. The static inflate methods create an instance from
 * the fragment_latest_reactions layout.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.StandardGridView;
import content.reactions.LatestReactionsViewModel;

public abstract class BaseGridBinding extends ViewDataBinding  {
    public static final int ID_NONE = 0;
    // views
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final StandardGridView gridView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
// variables
    public LatestReactionsViewModel viewModel;
    public BaseGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StandardGridView gridView
        , CoordinatorLayout coordinator
        , FrameLayout container
        , SwipeRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.coordinator = coordinator;
        this.container = container;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Declared nullable, so implementations must accept a null model.
     */
    public abstract void setViewModel(@Nullable LatestReactionsViewModel viewModel);

    /**
     * Takes the default DataBindingComponent from DataBindingUtil and delegates to the
     * four-argument overload, so both entry points inflate the same layout.
     */
    public static BaseGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BaseGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<BaseGridBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_latest_reactions, root, attachToRoot, component);
    }
}
