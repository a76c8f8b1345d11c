/*
 * Abstract data-binding holder for a paged list screen. A concrete subclass maps the inflated
 * views and passes them in, and the constructor keeps them as final public fields, including a
 * nested app bar binding. Fields marked @Nullable may be null, so callers must check them before
 * use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comments.CommentsViewModel;

import com.renmetix.androidcore.grid.PagedGridView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class PagedListBinding extends ViewDataBinding  {

    public static final int DEFAULT_VALUE;

    /**
     * A public, non-final view model field. The setViewModel below is abstract, so this class
     * never assigns the field itself.
     */
    public CommentsViewModel viewModel;

    @NonNull
    public final PagedGridView gridView;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @Nullable
    public final MentionsEditText postContentText;
    /**
     * articleToolbar is itself a binding, with its own views and view model setter, nested inside
     * this one.
     */
    @NonNull
    public final AppBarBinding2 articleToolbar;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    public final ImageView emptyIcon;
    @NonNull
    public final View dividerView;
    @Nullable
    public final PagedGridView myArticlesGridView;
    @Nullable
    public final ConstraintLayout emptyContainer;
    @Nullable
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final View reference;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter order must match what the subclass passes. gridView and myArticlesGridView
     * share a type, so a swapped argument would still compile.
     */
    public PagedListBinding(@Nullable Object bindingComponent, @NonNull View root,
        int localFieldCount, @NonNull PagedGridView gridView,
        @NonNull CoordinatorLayout coordinatorLayout,
        @Nullable MentionsEditText postContentText,
        @NonNull AppBarBinding2 articleToolbar, @NonNull ConstraintLayout bottomLayout,
        @NonNull ProgressBar progressBar, @Nullable ImageView emptyIcon,
        @NonNull View dividerView, @Nullable PagedGridView myArticlesGridView,
        @Nullable ConstraintLayout emptyContainer,
        @Nullable SwipeRefreshLayout swipeRefreshLayout, @NonNull View reference) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.coordinatorLayout = coordinatorLayout;
        this.postContentText = postContentText;
        this.articleToolbar = articleToolbar;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.emptyIcon = emptyIcon;
        this.dividerView = dividerView;
        this.myArticlesGridView = myArticlesGridView;
        this.emptyContainer = emptyContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.reference = reference;
    }

    public abstract void setViewModel(@Nullable CommentsViewModel viewModel);
}
