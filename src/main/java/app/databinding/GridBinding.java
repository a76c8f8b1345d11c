/*
 * Abstract binding for a grid screen. It holds the grid view, its coordinator layout and a
 * swipe-to-refresh wrapper, plus the view model slot that concrete subclasses set through
 * setViewModel. Both inflate overloads end in inflateInternal with the fragment_index layout; the
 * three-argument form supplies the default binding component.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.index.IndexViewModel;

import com.renmetix.androidcore.grid.StandardGridView;

public abstract class GridBinding extends ViewDataBinding {
    public static final int NONE;
    public final StandardGridView gridView;
    public final CoordinatorLayout coordinator;
    /**
     * Left null by this constructor; only the abstract setViewModel is declared to set it.
     */
    public IndexViewModel mViewModel;
    public final SwipeRefreshLayout refresher;

    static {
        NONE = 0;
    }

    public GridBinding(Object component, View view, int fieldCount, StandardGridView view2, CoordinatorLayout coordinatorlayout, SwipeRefreshLayout swiperefreshlayout) {
        super(component, view, fieldCount);
        this.gridView = view2;
        this.coordinator = coordinatorlayout;
        this.refresher = swiperefreshlayout;
    }

    public abstract void setViewModel(IndexViewModel indexviewmodel);

    public static GridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<GridBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_index, root, attachToRoot, component);
    }
}
