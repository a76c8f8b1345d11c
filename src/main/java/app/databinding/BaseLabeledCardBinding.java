/*
 * Holds the labeled card's views as final fields, fixed for the binding's life, plus two variables
 * that can be set later.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.channel.grid.ListItem;
import app.ui.model.PlainCard;

/**
 * Base of LabeledCardBinding: the card, its media and content images, the labels container, the
 * title and the action button, with the list item (footer) and the plain card (pendingData).
 */
public abstract class BaseLabeledCardBinding extends ViewDataBinding {
    public final CardView card;
    public final ImageView mediaView;
    public final ImageView content;
    public final LinearLayout labelsContainer;
    public final TextView title;
    public final TextView actionButton;
    /**
     * Unlike the views, this and pendingData stay mutable and start null, because the constructor
     * never sets them.
     */
    public ListItem footer;
    public PlainCard pendingData;

    /**
     * Each view parameter goes straight to the field of the same name, in the order the parameters
     * are declared.
     */
    public BaseLabeledCardBinding(Object bindingComponent, View root, int localFieldCount, CardView card, ImageView mediaView,
            ImageView content, LinearLayout labelsContainer, TextView title, TextView actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.mediaView = mediaView;
        this.content = content;
        this.labelsContainer = labelsContainer;
        this.title = title;
        this.actionButton = actionButton;
    }
}
