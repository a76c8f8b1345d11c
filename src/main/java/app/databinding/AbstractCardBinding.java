/*
 * Abstract base for a card binding that keeps a CommentsViewModel item and the card's icon,
 * subtitle and title views as public fields; subclasses store the item and trigger rebinding
 * through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.comments.CommentsViewModel;

public abstract class AbstractCardBinding extends ViewDataBinding {

    // Variables
    public CommentsViewModel mItem;

    // Views
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public AbstractCardBinding(Object component, View root, int rebindIndex, ImageView icon
                                    , ConstraintLayout rootLayout, TextView subtitle
                                    , TextView title
                                ) {
        // The int goes to ViewDataBinding as the count of observable fields this binding can
        // watch.
        super(component, root, rebindIndex);
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Subclasses set mItem and request a rebind.
     */
    public abstract void setItem(CommentsViewModel mItem);
}
