/*
 * Abstract holder for the views of an article header layout, with no dirty flags, variable
 * handling or binding logic of its own. Each constructor hands the binding component, root view
 * and local field count to ViewDataBinding and stores the passed views in public final fields.
 * viewModel and presenter are plain mutable slots that start as null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

public abstract class ArticleHeaderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ArticleToolBarView toolBar;

    /**
     * Views are matched purely by parameter position. Because titleView, dateView and authorView
     * are all TextViews, and avatarLayout and avatarView are both CircularImageViews, swapping two
     * of them at a call site compiles but wires the wrong views.
     */
    public ArticleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, TextView dateView, CircularImageView avatarLayout,
            ConstraintLayout avatarInclude, TextView authorView, ArticleToolBarView toolBar,
            LinearLayout headerLayout, ImageView shareIcon, CircularImageView avatarView,
            View divider, LinearLayout footerLayout, ImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.dateView = dateView;
        this.avatarLayout = avatarLayout;
        this.authorView = authorView;
        this.toolBar = toolBar;
        this.headerLayout = headerLayout;
        this.shareIcon = shareIcon;
        this.avatarView = avatarView;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.avatarImage = avatarImage;
    }

    /**
     * Takes the same view names in a different order and with different types. Java picks between
     * the two constructors by argument types, so a caller's arguments must line up with this exact
     * order.
     */
    public ArticleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout headerLayout, LinearLayout footerLayout,
            ArticleToolBarView toolBar, TextView titleView, ConstraintLayout avatarInclude,
            ArticleToolBarView authorView, ConstraintLayout avatarView, ImageView shareIcon,
            LinearLayout dateView, View divider, LinearLayout avatarLayout,
            ImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.toolBar = toolBar;
        this.titleView = titleView;
        this.authorView = authorView;
        this.avatarView = avatarView;
        this.shareIcon = shareIcon;
        this.dateView = dateView;
        this.divider = divider;
        this.avatarLayout = avatarLayout;
        this.avatarImage = avatarImage;
    }

    @NonNull
    public final TextView titleView;
    /**
     * Typed as Object, which lets both constructors store their differently typed views here; code
     * reading it has to cast to the actual view type before calling view methods.
     */
    @NonNull
    public final Object avatarView;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final Object dateView;
    @NonNull
    public final Object avatarLayout;
    /**
     * Nullable and not final: it stays null until assigned from outside, and assigning it updates
     * no view by itself.
     */
    @Nullable
    public Object viewModel;
    @NonNull
    public final Object authorView;
    @Nullable
    public Object presenter;


}
