package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.search.SearchViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;

/**
 * Base binding for an app bar with a toolbar, divider and table view, bound to a SearchViewModel
 * header model.
 */
public abstract class TableAppBarBinding extends ViewDataBinding {

    public TableAppBarBinding(Object bindingComponent, View rootView, final int localFieldCount
            , AppBarLayout appBar, View divider, Toolbar toolbar, TableView tableView
            ) {
        // The local field count fixes how many observables a subclass can register.
        super(bindingComponent, rootView, localFieldCount);
        this.appBar = appBar;
        this.divider = divider;
        this.toolbar = toolbar;
        this.tableView = tableView;
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View divider;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TableView tableView;

    @Nullable
    public SearchViewModel headerModel;

    public static final int layoutId = 0;

    /**
     * Subclasses store the header model and schedule a rebind.
     */
    public abstract void setHeaderModel(@Nullable SearchViewModel headerModel);
}
