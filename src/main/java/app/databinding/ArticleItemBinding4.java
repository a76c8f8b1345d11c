/*
 * Holds the typed view handles and two bound variables, a message model and a message style, for a
 * message or article cell layout. It has no binding logic of its own, so a concrete subclass must
 * do the rebinding that reads these fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import message.MessageCellItem;
import message.MessageStyle;

public abstract class ArticleItemBinding4 extends androidx.databinding.ViewDataBinding {
    /**
     * These bound variables are plain public fields, so setting them directly does not mark
     * anything dirty or request a rebind.
     */
    public MessageCellItem messageModel;
    public MessageStyle messageStyle;
    @NonNull
    public final android.widget.ImageView badgeView;
    @NonNull
    public final android.widget.TextView captionView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout badgeLayout;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView headlineView;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final android.widget.ImageView pictureView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.renmetix.androidcore.android.CircularImageView avatarView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    /**
     * Unlike the other handles, this is the binding object of an included layout, so that layout's
     * own views are reached through it.
     */
    @NonNull
    public final ItemHeaderBinding3 emptyStateView;
    @NonNull
    public final android.widget.TextView subtitleView;

    /**
     * The parameters arrive in a different order from the field declarations and each is stored by
     * name, so callers must pass views in this parameter order, not in field order.
     */
    public ArticleItemBinding4(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.widget.ImageView pictureView, android.widget.TextView titleView, androidx.constraintlayout.widget.ConstraintLayout contentLayout, com.renmetix.androidcore.android.CircularImageView avatarView, androidx.constraintlayout.widget.ConstraintLayout footerLayout, ItemHeaderBinding3 emptyStateView, android.widget.TextView subtitleView, android.widget.ImageView badgeView, android.widget.TextView captionView, androidx.constraintlayout.widget.ConstraintLayout badgeLayout, android.widget.ImageView iconView, android.widget.TextView headlineView, android.widget.TextView dateView, android.widget.TextView countView, int flags) {
        super(bindingComponent, root, localFieldCount);
        this.pictureView = pictureView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.footerLayout = footerLayout;
        this.emptyStateView = emptyStateView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.captionView = captionView;
        this.badgeLayout = badgeLayout;
        this.iconView = iconView;
        this.headlineView = headlineView;
        this.dateView = dateView;
        this.countView = countView;
    }
}
