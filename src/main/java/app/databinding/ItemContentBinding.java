/*
 * Holds references to the views of an inflated item layout for data binding, typing most fields as
 * Object or as broad view classes so that several differently built layouts can share one base
 * class. Each of the five constructors hands the component, root view and observed-field count to
 * ViewDataBinding and then stores the views it receives. The constructors differ in parameter
 * order, in the concrete view classes they accept and in whether they receive an icon or divider
 * view. Every constructor assigns all six final fields, and none of them sets contentModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.engine.table.TableView;

/**
 * Not meant to be used directly.
 */
public abstract class ItemContentBinding extends ViewDataBinding {

    // views
    public final Object actionButton;

    public final ConstraintLayout containerLayout;

    // data
    public Object contentModel;

    /**
     * Typed as Object because the constructors pass a ConstraintLayout, a TableView or a plain
     * View here.
     */
    public final Object contentView;

    public final TextView titleText;

    public final Object titleIcon;

    public final TextView subtitleText;

    /**
     * Left null by the first constructor. The others fill it with a CircularImageView, a
     * ProgressBar or a plain View.
     */
    public Object iconImage;

    /**
     * Only the last constructor, which takes a plain View for it, assigns this field; otherwise it
     * stays null.
     */
    public Object dividerView;

    /**
     * @param component    The binding component for listeners.
     * @param root         The root view of the inflated layout.
     * @param localFieldId The number of local fields observed by the layout.
     */
    public ItemContentBinding(
            Object component,
            View root,
            int localFieldId,
            Button actionButton,
            ConstraintLayout containerLayout,
            ConstraintLayout contentView,
            TextView titleText,
            ConstraintLayout titleIcon,
            TextView subtitleText
    ) {
        // The super call must come first, so the view fields are assigned only after
        // ViewDataBinding has been set up with the observed-field count.
        super(component, root, localFieldId);

        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
        this.contentView = contentView;
        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.subtitleText = subtitleText;
    }

    /**
     * The same contract as the first constructor, but with text views for the action button and
     * title icon and a circular image view for the icon.
     */
    public ItemContentBinding(
            Object component,
            View root,
            int localFieldId,
            TextView titleText,
            TextView subtitleText,
            CircularImageView iconImage,
            ConstraintLayout containerLayout,
            TextView actionButton,
            ConstraintLayout contentView,
            TextView titleIcon
    ) {
        super(component, root, localFieldId);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.actionButton = actionButton;
        this.contentView = contentView;
        this.titleIcon = titleIcon;
    }

    public ItemContentBinding(
            Object component,
            View root,
            int localFieldId,
            TextView titleText,
            ImageView titleIcon,
            CircularImageView iconImage,
            ConstraintLayout containerLayout,
            TextView subtitleText,
            ConstraintLayout contentView,
            TextView actionButton
    ) {
        super(component, root, localFieldId);

        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.subtitleText = subtitleText;
        this.contentView = contentView;
        this.actionButton = actionButton;
    }

    /**
     * The content view here is a TableView and the icon slot holds a ProgressBar, so code reading
     * these fields must cast by layout.
     */
    public ItemContentBinding(
            Object component,
            View root,
            int localFieldId,
            TextView titleText,
            ImageView titleIcon,
            Button actionButton,
            ConstraintLayout containerLayout,
            ProgressBar iconImage,
            TableView contentView,
            TextView subtitleText
    ) {
        super(component, root, localFieldId);

        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.contentView = contentView;
        this.subtitleText = subtitleText;
    }

    /**
     * The only constructor that accepts a divider view; it takes plain View types for the action,
     * icon and content slots.
     */
    public ItemContentBinding(
            Object component,
            View root,
            int localFieldId,
            TextView titleText,
            ImageView titleIcon,
            View actionButton,
            View iconImage,
            ConstraintLayout containerLayout,
            View contentView,
            TextView subtitleText,
            View dividerView
    ) {
        super(component, root, localFieldId);

        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.contentView = contentView;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }
}
