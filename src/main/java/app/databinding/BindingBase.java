/*
 * Abstract data-binding base that keeps a caption TextView plus three generic view slots shared by
 * several layouts. Every constructor forwards its first three arguments to ViewDataBinding and
 * then stores its own mix of view types into primaryButton, imageView and contentLayout. The
 * runtime type in each slot depends on which constructor ran, so subclasses must cast back to the
 * type their constructor passed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.content.index.NikosListView;
import com.ortiz.touchview.TouchImageView;

public abstract class BindingBase extends ViewDataBinding {
    public Object tagObject;
    public Object extraObject;
    /**
     * Set by every constructor, but holds a Button, a TextView or a ConstraintLayout depending on
     * the constructor used.
     */
    public final Object primaryButton;
    /**
     * Set by every constructor, holding an ImageView, CardView, CircularImageView or
     * TouchImageView.
     */
    public final Object imageView;
    /**
     * Not final because the last constructor never assigns it, so it stays null for that layout.
     */
    public Object contentLayout;
    public final TextView titleView;

    public BindingBase(Object bindingComponent, View root, int localFieldCount,
            Button locaLProgress, ImageView previewImageView, ConstraintLayout container,
            TextView captionView, int variant) {
        super(bindingComponent, root, localFieldCount);
        // locaLProgress is a Button here, so primaryButton is a Button only for this constructor.
        this.primaryButton = locaLProgress;
        this.imageView = previewImageView;
        this.contentLayout = container;
        this.titleView = captionView;
    }

    public BindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            ImageView imageView, ImageView secondImageView, TextView secondTextView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = imageView;
        this.contentLayout = secondImageView;
        this.primaryButton = secondTextView;
    }

    public BindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            CardView cardView, NikosListView listView, TextView secondTextView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = cardView;
        this.contentLayout = listView;
        this.primaryButton = secondTextView;
    }

    public BindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            CircularImageView avatarView, TextView secondTextView, ConstraintLayout layout) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = avatarView;
        this.primaryButton = secondTextView;
        this.contentLayout = layout;
    }

    public BindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout layout,
            TouchImageView touchImageView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        // In this variant the primary slot receives the ConstraintLayout rather than a text or
        // button view.
        this.primaryButton = layout;
        this.imageView = touchImageView;
        this.titleView = titleView;
    }
}
