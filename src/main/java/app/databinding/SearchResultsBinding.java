package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import bookmarks.BookmarksViewModel;
import com.renmetix.androidcore.grid.PagedRowsView;

/**
 * Abstract binding for a search screen with a results grid under a coordinator layout, driven by a
 * BookmarksViewModel.
 */
public abstract class SearchResultsBinding extends ViewDataBinding {

    public static final int NO_ID;

    public BookmarksViewModel viewModel;

    // views
    public final PagedRowsView resultsGrid;
    public final CoordinatorLayout coordinator;
    public final SearchView searchView;

    static {
        NO_ID = 0;
    }

    /**
     * The ConstraintLayout argument is accepted but kept in no field.
     */
    public SearchResultsBinding(Object bindingComponent,
                                      View root,
                                      int localFieldCount
        , PagedRowsView resultsGrid
        , ConstraintLayout layout
        , CoordinatorLayout coordinator
        , SearchView searchView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.resultsGrid = resultsGrid;
        this.coordinator = coordinator;
        this.searchView = searchView;
    }

    /**
     * Subclasses store the model and schedule a rebind.
     */
    public abstract void setViewModel(BookmarksViewModel viewModel);

}
