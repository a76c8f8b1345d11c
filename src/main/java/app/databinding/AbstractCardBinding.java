package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.comments.CommentsViewModel;

/**
 * Base for card bindings that hold a CommentsViewModel; rootLayout is accepted but never stored.
 */
public abstract class AbstractCardBinding extends ViewDataBinding {

    // Variables
    public CommentsViewModel mItem;

    // Views
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    public AbstractCardBinding(Object component, View root, int rebindIndex, ImageView iconView
                                    , ConstraintLayout rootLayout, TextView subtitleView
                                    , TextView titleView
                                ) {
        super(component, root, rebindIndex);
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * Subclasses set mItem and request a rebind.
     */
    public abstract void setItem(CommentsViewModel mItem);
}
