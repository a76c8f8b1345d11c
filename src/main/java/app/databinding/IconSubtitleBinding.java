package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.magazine.ArticleListViewModel;

/**
 * Base binding for a layout with an icon, title and subtitle, bound to an ArticleListViewModel
 * mSettings object.
 */
public abstract class IconSubtitleBinding extends ViewDataBinding {

    /**
     * The rootLayout argument is accepted but not stored; note subtitle precedes title in the
     * argument order.
     */
    public IconSubtitleBinding(Object bindingComponent, View rootView, final int localFieldCount
            , ImageView iconView, ConstraintLayout rootLayout, TextView subtitleView, TextView titleView
            ) {
        super(bindingComponent, rootView, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    @Nullable
    public ArticleListViewModel mSettings;

    /**
     * Subclasses store the mSettings and schedule a rebind.
     */
    public abstract void setSettings(@Nullable ArticleListViewModel mSettings);
}
