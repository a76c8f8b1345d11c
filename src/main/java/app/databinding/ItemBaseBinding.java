/*
 * Defines the abstract base for a conversation item binding. It keeps references to the title,
 * subtitle, caption and footer text views, to the icon and thumbnail images and to the root
 * layout, and it exposes fields for a card style and a conversation cell item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import grid.messenger.conversations.ConversationCellItem;
import grid.messenger.conversations.CardStyle;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public CardStyle actionModel;
    public ConversationCellItem contentModel;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final ImageView thumbnailView;
    public final TextView captionView;
    public final TextView footerView;

    public ItemBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView,
            ImageView iconView, ConstraintLayout rootLayout, ImageView thumbnailView, View separatorView, TextView captionView,
            TextView footerView, int variant) {
        // Passes on how many observable fields the concrete binding registers; the view arguments
        // kept here are stored in final fields.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.thumbnailView = thumbnailView;
        this.captionView = captionView;
        this.footerView = footerView;
    }
}
