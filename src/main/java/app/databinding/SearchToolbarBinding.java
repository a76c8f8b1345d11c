/*
 * Abstract base binding that keeps final references to a search screen's app bar, toolbar, search
 * view, divider and paged grid. setViewModel is left to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.newgroup.NewGroupConversationViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.grid.PagedGridView;

public abstract class SearchToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final PagedGridView gridView;
    public final View divider;
    public final SearchView searchView;
    public final Toolbar toolbar;
    public NewGroupConversationViewModel mViewModel;


    /**
     * Passes the third argument to ViewDataBinding, then stores each view argument in its matching
     * final field.
     */
    public SearchToolbarBinding(Object obj, View view, int i, AppBarLayout appBarLayout, View view3, Toolbar toolbar, PagedGridView gridView, SearchView searchView2) {
        super(obj, view, i);
        appBar = appBarLayout;
        divider = view3;
        this.toolbar = toolbar;
        this.gridView = gridView;
        searchView = searchView2;
    }

    /**
     * A concrete binding implements this to accept a new-group conversation view model.
     */
    public abstract void setViewModel(NewGroupConversationViewModel value);
        public static final int NO_ID = 0;

}
