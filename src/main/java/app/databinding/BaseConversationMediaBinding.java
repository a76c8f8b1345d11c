/*
 * Holds the fourteen views of the conversation media row, one of them an included header binding.
 * It also has slots for the message cell item and style that a subclass binds, so code can reach
 * all of them through one base type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renmetix.androidcore.android.CircularImageView;
import message.MessageCellItem;
import message.MessageStyle;

/**
 * Base of ConversationMediaBinding: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class BaseConversationMediaBinding extends ViewDataBinding {
    public TextView bodyTextView;
    public ConstraintLayout headlineView;
    public CircularImageView avatarView;
    public ConstraintLayout footerLayout;
    public ImageView contentView;
    /**
     * An included layout's binding rather than a View, so the header's own views are reached
     * through it.
     */
    public ItemHeaderBinding3 emptyStateView;
    public TextView subtitleView;
    public ImageView iconView;
    public TextView messageTextView;
    public ConstraintLayout badgeLayout;
    public ImageView statusIconView;
    public TextView footerTextView;
    public TextView badgeView;
    public TextView captionTextView;
    /**
     * Neither this nor footerModel is set by the constructor; both start null.
     */
    public MessageCellItem viewModel;
    public MessageStyle footerModel;

    /**
     * The parameters do not follow the field order: view1 goes to contentView and view2 to
     * bodyTextView. A new view must therefore be added to both the parameter list and the matching
     * assignment below.
     */
    public BaseConversationMediaBinding(Object bindingComponent, View root, int localFieldCount, ImageView view1, TextView view2, ConstraintLayout view3, CircularImageView view4, ConstraintLayout view5, ItemHeaderBinding3 view6, TextView view7, ImageView view8, TextView view9, ConstraintLayout view10, ImageView view11, TextView view12, TextView view13, TextView view14, int variant) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = view1;
        this.bodyTextView = view2;
        this.headlineView = view3;
        this.avatarView = view4;
        this.footerLayout = view5;
        this.emptyStateView = view6;
        this.subtitleView = view7;
        this.iconView = view8;
        this.messageTextView = view9;
        this.badgeLayout = view10;
        this.statusIconView = view11;
        this.footerTextView = view12;
        this.badgeView = view13;
        this.captionTextView = view14;
    }
}
