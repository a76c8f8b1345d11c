/*
 * Holds the view model and the grid, coordinator layout and search view references for a subclass,
 * which supplies setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import bookmarks.BookmarksViewModel;
import com.renmetix.androidcore.grid.PagedRowsView;

/**
 * Abstract binding for a search screen with a results grid under a coordinatorLayout layout, driven by a
 * BookmarksViewModel.
 */
public abstract class SearchResultsBinding extends ViewDataBinding {

    public static final int NO_ID;

    public BookmarksViewModel viewModel;

    // views
    public final PagedRowsView bookmarksRecyclerView;
    public final CoordinatorLayout coordinatorLayout;
    public final SearchView bookmarkSearch;

    static {
        NO_ID = 0;
    }

    /**
     * The parent ViewDataBinding takes the component, root and local field count; the grid,
     * coordinator layout and search view are kept as final fields.
     */
    public SearchResultsBinding(Object bindingComponent,
                                      View root,
                                      int localFieldCount
        , PagedRowsView bookmarksRecyclerView
        , ConstraintLayout layout
        , CoordinatorLayout coordinatorLayout
        , SearchView bookmarkSearch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bookmarksRecyclerView = bookmarksRecyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.bookmarkSearch = bookmarkSearch;
    }

    public abstract void setViewModel(BookmarksViewModel viewModel);

}
