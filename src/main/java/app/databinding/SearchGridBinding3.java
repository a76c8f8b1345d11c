/*
 * Declares an abstract binding that holds non-null references to a coordinator layout, a paged
 * grid and a search view, with a GroupMembersWidget variable that concrete bindings set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.PagedGridView;

import app.messenger.groupedit.GroupMembersWidget;

public abstract class SearchGridBinding3 extends ViewDataBinding {
    public static final int BINDING_FLAGS;
    // variables
    public GroupMembersWidget viewModel;
    // views
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final PagedGridView pagedGridView;
    @NonNull
    public final SearchView searchView;

    static {
        BINDING_FLAGS = 0;
    }

    /**
     * The views arrive already located; localFieldCount goes to ViewDataBinding as the number of
     * observer slots.
     */
    public SearchGridBinding3(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                              @NonNull CoordinatorLayout coordinatorLayout, @NonNull PagedGridView pagedGridView,
                              @NonNull SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.pagedGridView = pagedGridView;
        this.searchView = searchView;
    }

    /**
     * Concrete bindings store the widget and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable GroupMembersWidget viewModel);
}
