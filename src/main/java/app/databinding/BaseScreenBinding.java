/*
 * Abstract binding for a conversation-style screen with several parts: a toolbar with back, menu,
 * close and search controls, a search field, a reverse paged row list, progress and empty states,
 * a title and subtitle, a send button and two dividers. The constructor hands the root view to
 * ViewDataBinding and keeps each view in a final public field. The ConversationViewModel is
 * attached through setScreenModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.ReversePagedRowsView;

import app.feed.ConversationViewModel;

public abstract class BaseScreenBinding extends ViewDataBinding {
    public static final int defaultFlag = 0;

    public ConversationViewModel screenModel;

    public final ImageView backImage;
    public final ImageView menuImage;
    public final ConstraintLayout toolbarLayout;
    public final View scrimView;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView closeImage;
    public final ImageView searchImage;
    public final EditText searchField;
    public final ReversePagedRowsView rowsView;
    public final ProgressBar progressBar;
    public final ConstraintLayout emptyLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView sendButton;
    public final View topDivider;
    public final View bottomDivider;

    public BaseScreenBinding(
            Object componentBinding,
            View view,
            int localFieldCount,

            ImageView backImage,
            ImageView menuImage,
            ConstraintLayout toolbarView,
            View scrimView,
            ConstraintLayout contentView,
            CoordinatorLayout coordinatorLayout,
            ImageView closeImage,
            ImageView searchImage,
            EditText searchField,
            ReversePagedRowsView rowsView,
            ConstraintLayout searchLayout,
            ProgressBar progressBar,
            ConstraintLayout emptyLayout,
            TextView titleView,
            TextView subtitleView,
            ImageView sendButton,
            View topDivider,
            View bottomDivider
    )
    {
        // ViewDataBinding keeps the root view and the number of observable local fields it tracks.
        super(componentBinding, view, localFieldCount);
        this.backImage = backImage;
        this.menuImage = menuImage;
        // Parameter and field names differ here: toolbarView is kept as toolbarLayout and, below,
        // contentView as contentLayout.
        this.toolbarLayout = toolbarView;
        this.scrimView = scrimView;
        this.contentLayout = contentView;
        this.coordinatorLayout = coordinatorLayout;
        this.closeImage = closeImage;
        this.searchImage = searchImage;
        this.searchField = searchField;
        this.rowsView = rowsView;
        this.progressBar = progressBar;
        this.emptyLayout = emptyLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.sendButton = sendButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Concrete bindings decide how the conversation model is stored and bound to the views above.
     */
    public abstract void setScreenModel(ConversationViewModel screenModel);
}
