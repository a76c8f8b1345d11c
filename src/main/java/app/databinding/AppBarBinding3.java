/*
 * Abstract binding for a layout holding an app bar, an overlay view, a toolbar and a table view,
 * with a SearchViewModel slot that a concrete subclass fills through setModel. Both inflate
 * overloads end in ViewDataBinding.inflateInternal on the fragment_search_filters layout; the
 * three-argument one supplies DataBindingUtil's default component, so callers without a custom
 * component can use it.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;

import app.search.SearchViewModel;

public abstract class AppBarBinding3 extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final AppBarLayout appBar;
    public SearchViewModel mModel;
    public final View overlay;
    public final Toolbar toolbar;
    public final TableView table;

    /**
     * Keeps the views already found in the layout as final fields; obj, view and i go to the base
     * constructor unchanged.
     */
    public AppBarBinding3(Object obj, View view, int i, AppBarLayout appBarLayout, View view2, Toolbar toolbar, TableView tableView) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.overlay = view2;
        this.toolbar = toolbar;
        this.table = tableView;
    }

    public abstract void setModel(SearchViewModel searchViewModel);

    public static AppBarBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AppBarBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AppBarBinding3>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_search_filters, root, attachToRoot, component);
    }
}
