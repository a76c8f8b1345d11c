/*
 * Abstract binding for a screen with a search field, two StandardGridView grids, title, subtitle
 * and footer texts, dividers and an action button inside a coordinator layout. It only stores the
 * view references given to its constructor. It declares setViewModel and leaves to the concrete
 * binding how a SocialWallTagsViewModel is applied.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.StandardGridView;

import app.reporter.tags.SocialWallTagsViewModel;

public abstract class GridScreenBinding extends ViewDataBinding {

    public static final int DEFAULT_ROOT_INDEX = 0;

    public final ConstraintLayout container;
    public final CoordinatorLayout coordinator;
    public final View divider;
    public final View footerDivider;
    public final TextView footerText;
    public final ImageButton actionButton;
    public final StandardGridView gridView;
    public final EditText searchInput;
    public final StandardGridView secondaryGrid;
    public final TextView subtitleText;
    public final TextView titleText;

    public SocialWallTagsViewModel viewModel;

    /**
     * The view arguments are stored in the order given, so callers must pass them in exactly this
     * sequence. The component and root view go only to ViewDataBinding.
     */
    public GridScreenBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout coordinator, ConstraintLayout container, ImageButton actionButton, EditText searchInput, TextView titleText, StandardGridView gridView, View divider, TextView subtitleText, StandardGridView secondaryGrid, View footerDivider, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.coordinator = coordinator;
        this.container = container;
        this.actionButton = actionButton;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.gridView = gridView;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.secondaryGrid = secondaryGrid;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
    }

    public abstract void setViewModel(SocialWallTagsViewModel viewModel);
}
