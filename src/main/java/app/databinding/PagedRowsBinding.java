/*
 * Declares the view handles and view-model slot for the fragment_article_likes layout: a root and
 * a coordinator layout, an image, a paged rows view, and title and subtitle text. It also inflates
 * that layout, while a concrete subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.likes.ArticleLikesViewModel;

public abstract class PagedRowsBinding extends androidx.databinding.ViewDataBinding {
    public static final int MODE_DEFAULT;
    /**
     * Public and mutable, so assigning it directly marks nothing dirty and requests no rebind.
     */
    public ArticleLikesViewModel viewModel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.renmetix.androidcore.grid.PagedRowsView rowsView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;

    static {
        MODE_DEFAULT = 0;
    }

    /**
     * The views are stored by name, so callers must pass them in this parameter order.
     */
    public PagedRowsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.widget.ImageView imageView, androidx.constraintlayout.widget.ConstraintLayout headerLayout, com.renmetix.androidcore.grid.PagedRowsView rowsView, android.widget.TextView titleView, android.widget.TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
        this.rowsView = rowsView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable ArticleLikesViewModel ViewModel);

    /**
     * Delegates to the four-argument form with the default binding component.
     */
    public static PagedRowsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_article_likes and returns its binding, typed as this class, through
     * inflateInternal.
     */
    public static PagedRowsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PagedRowsBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_article_likes, root, attachToRoot, component);
    }
}
