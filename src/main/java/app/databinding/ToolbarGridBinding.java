/*
 * Abstract base binding for a screen with an app bar, toolbar, search view and paged grid. It
 * holds nine views and a SearchViewModel that subclasses apply through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.grid.PagedGridView;
import app.search.SearchViewModel;

public abstract class ToolbarGridBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final AppBarLayout appBar;
    public final PagedGridView gridView;
    public final View contentDivider;
    public final ImageButton navButton;
    public final ConstraintLayout headerLayout;
    public final TextView titleText;
    public final ConstraintLayout footerLayout;
    public final Toolbar toolbar;
    public final SearchView searchView;

    public SearchViewModel viewModel;

    /**
     * Each view argument is stored in the field declared at the same position, whatever the
     * parameter is called. For example, the SearchView argument named viewModel becomes
     * searchView, and the Toolbar argument named databaseLocation becomes toolbar.
     */
    public ToolbarGridBinding(Object bindingId, View root, int variableId, AppBarLayout appBar, PagedGridView gridView, View dataBindingComponent, ImageButton databaseNotSetModelError, ConstraintLayout component, TextView root2, ConstraintLayout lifecycleOwner, Toolbar databaseLocation, SearchView viewModel) {
        super(bindingId, root, variableId);
        this.appBar = appBar;
        this.gridView = gridView;
        contentDivider = dataBindingComponent;
        navButton = databaseNotSetModelError;
        headerLayout = component;
        titleText = root2;
        footerLayout = lifecycleOwner;
        toolbar = databaseLocation;
        searchView = viewModel;
    }

    public abstract void setViewModel(SearchViewModel viewModel);
}
