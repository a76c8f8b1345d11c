package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;

import app.search.SearchViewModel;

/**
 * Abstract binding for a table screen with an app bar, separator and toolbar.
 */
public abstract class TableBinding extends ViewDataBinding {
    public static final int sNumViews = 0;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View separator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TableView table;
    @Nullable
    public SearchViewModel viewModel;

    /**
     * The views must be passed in the order app bar, separator, toolbar, table.
     */
    public TableBinding(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBarLayout, View view2, Toolbar toolbar, TableView tableView) {
        super(bindingComponent, view, localFieldCount);
        this.appBar = appBarLayout;
        this.separator = view2;
        this.toolbar = toolbar;
        this.table = tableView;
    }

    /**
     * Implementations store the search view model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable SearchViewModel searchViewModel);
}
