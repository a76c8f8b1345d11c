/*
 * Abstract binding for a screen with a search view, a paged grid, an icon and a title inside a
 * coordinator layout, tied to a NewGroupChatCell. Besides holding the view references, it offers
 * inflate helpers that inflate the fragment_new_personal_conversation layout and return its
 * binding.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.PagedGridView;

import app.conversation.actions.NewGroupChatCell;

public abstract class SearchGridBinding extends ViewDataBinding {

    public static final int DEFAULT_ROOT_INDEX = 0;

    public final ConstraintLayout container;
    public final CoordinatorLayout coordinator;

    public final ImageView icon;
    public final PagedGridView pagedGrid;
    public final SearchView searchView;
    public final TextView titleText;

    public NewGroupChatCell viewModel;

    /**
     * Views are stored in the order given, so callers must pass them in exactly this sequence.
     */
    public SearchGridBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout coordinator, ConstraintLayout container, ImageView icon, TextView titleText, PagedGridView pagedGrid, SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.coordinator = coordinator;
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.pagedGrid = pagedGrid;
        this.searchView = searchView;
    }

    // setters

    public abstract void setViewModel(NewGroupChatCell cell);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil. attachToRoot has the usual
     * LayoutInflater meaning.
     */
    public static SearchGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the resulting binding typed as
        // SearchGridBinding.
        return ViewDataBinding.<SearchGridBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_new_personal_conversation, root, attachToRoot, component);
    }
}
