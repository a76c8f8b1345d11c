/*
 * Abstract view binding for a card with title, subtitle, card, icon and divider views, plus
 * untyped item and style slots. Each constructor passes the root view to ViewDataBinding and fills
 * the same five final view fields, each constructor matching a different layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

public abstract class BaseCardBinding extends ViewDataBinding {
    public Object item;
    public Object style;
    public final TextView titleView;
    /**
     * Typed Object, like iconView and dividerView, because the two constructors store different
     * view classes here; callers must cast to the class their layout supplies.
     */
    public final Object cardView;
    public final Object iconView;
    public final TextView subtitleView;
    public final Object dividerView;

    public BaseCardBinding(
            Object componentBinding,
            View view,
            int localFieldCount,

            TextView titleView,
            CardView cardView,
            View iconView,
            TextView subtitleView,
            View dividerView
    )
    {
        super(componentBinding, view, localFieldCount);
        this.titleView = titleView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
    }

    /**
     * In this variant the card slot takes a CircularImageView, the icon slot a ConstraintLayout
     * and the divider a LinearLayout, with the parameters in another order.
     */
    public BaseCardBinding(
            Object componentBinding,
            View view,
            int localFieldCount,

            CircularImageView cardView,
            ConstraintLayout iconView,
            TextView titleView,
            LinearLayout dividerView,
            TextView subtitleView
    )
    {
        super(componentBinding, view, localFieldCount);
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.subtitleView = subtitleView;
    }
}
