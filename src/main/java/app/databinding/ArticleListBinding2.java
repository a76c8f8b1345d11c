/*
 * Holds references to the views of a list-item layout with a nested header section, two bar
 * layouts, three images and four text fields, plus a message cell model and style to bind. The
 * class is abstract; a concrete binding finds the views and passes them to the constructor, which
 * stores each in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import message.MessageCellItem;
import message.MessageStyle;

public abstract class ArticleListBinding2 extends ViewDataBinding {
    public final ImageView image;
    public final TextView caption;
    public final ConstraintLayout panel;
    /**
     * A nested binding for an included header layout, not a View.
     */
    public final ItemHeaderBinding3 includedSection;
    public final ConstraintLayout bottomBar;
    public final ImageView thumbnail;
    public final TextView date;
    public final ConstraintLayout topBar;
    public final ImageView badge;
    public final TextView author;
    public final TextView category;
    public final TextView readTime;
    /**
     * The constructor sets neither viewModel nor style, so both stay null until assigned.
     */
    public MessageCellItem viewModel;
    public MessageStyle style;

    /**
     * Views are stored by position, and several parameter names differ from the fields they fill:
     * titleView goes into author, dayView into date and bodyView into readTime.
     */
    public ArticleListBinding2(Object component, View root, int localFieldCount, ImageView imageView, TextView textView, ConstraintLayout constraintLayout, ItemHeaderBinding3 itemHeaderBinding, ConstraintLayout constraintLayout2, ImageView dayImage, TextView dayView, ConstraintLayout linearLayout, ImageView imageView4, TextView titleView, TextView categoryView, TextView bodyView, int cardView) {
        super(component, root, localFieldCount);
        this.image = imageView;
        this.caption = textView;
        this.panel = constraintLayout;
        this.includedSection = itemHeaderBinding;
        this.bottomBar = constraintLayout2;
        this.thumbnail = dayImage;
        this.date = dayView;
        this.topBar = linearLayout;
        this.badge = imageView4;
        this.author = titleView;
        this.category = categoryView;
        this.readTime = bodyView;
    }
}
