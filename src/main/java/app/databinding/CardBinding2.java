/*
 * An abstract base binding shared by several card-like layouts, each with its own constructor that
 * stores that layout's views. Of the final view fields, only icon and title have view types.
 * container, card, content and subtitle are Object, so each constructor can put a different kind
 * of view, or a nested binding, in the same field. Code that reads these fields has to cast them
 * according to the layout whose constructor was used.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

public abstract class CardBinding2 extends ViewDataBinding {
    public Object pendingData;
    public final ImageView icon;
    public final Object container;
    public final Object card;
    public final Object content;
    public final TextView title;
    public final Object subtitle;
    /**
     * Not final: only the constructor that takes a View footer and a TextView body assigns it,
     * storing the body; after any other constructor it is null.
     */
    public Object footer;

    /**
     * Web-view layout: content holds a PluginWebView, and container and card hold
     * ConstraintLayouts.
     */
    public CardBinding2(Object component, View root, int localFieldCount, ImageView imageView, ConstraintLayout container, ConstraintLayout constraintLayout3, PluginWebView webView, TextView titleView, TextView subtitleView) {
        super(component, root, localFieldCount);
        this.icon = imageView;
        this.container = container;
        this.card = constraintLayout3;
        this.content = webView;
        this.title = titleView;
        this.subtitle = subtitleView;
    }

    /**
     * Here card holds a TextView, subtitle an ImageView and container a plain View.
     */
    public CardBinding2(Object component, View root, int localFieldCount, TextView titleView, ImageView icon, TextView content, TextView subtitle, ImageView constraintLayout3, View footer, TextView body) {
        super(component, root, localFieldCount);
        this.title = titleView;
        this.icon = icon;
        this.card = content;
        this.content = subtitle;
        this.subtitle = constraintLayout3;
        this.container = footer;
        this.footer = body;
    }

    /**
     * card holds a CircularImageView and container a ConstraintLayout here.
     */
    public CardBinding2(Object component, View root, int localFieldCount, TextView titleView, ImageView icon, CircularImageView container, TextView content, ConstraintLayout subtitle, TextView footer) {
        super(component, root, localFieldCount);
        this.title = titleView;
        this.icon = icon;
        this.card = container;
        this.content = content;
        this.container = subtitle;
        this.subtitle = footer;
    }

    /**
     * subtitle holds an ImageView and container a TextView in this layout.
     */
    public CardBinding2(Object component, View root, int localFieldCount, CardView cardView, ImageView icon, ImageView container, LinearLayout content, TextView title, TextView constraintLayout2) {
        super(component, root, localFieldCount);
        this.card = cardView;
        this.icon = icon;
        this.subtitle = container;
        this.content = content;
        this.title = title;
        this.container = constraintLayout2;
    }

    public CardBinding2(Object component, View root, int localFieldCount, CardView cardView, ImageView icon, TextView title, ImageView header, View divider, View footer) {
        super(component, root, localFieldCount);
        this.card = cardView;
        this.icon = icon;
        this.title = title;
        this.subtitle = header;
        this.content = divider;
        this.container = footer;
    }

    /**
     * content holds the nested SectionBinding2 binding rather than a view.
     */
    public CardBinding2(Object component, View root, int localFieldCount, CardView cardView, ImageView icon, SectionBinding2 sectionBinding, LinearLayout container, TextView title, TextView subtitle) {
        super(component, root, localFieldCount);
        this.card = cardView;
        this.icon = icon;
        this.content = sectionBinding;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * content holds an ArticleToolBarView, and both icon and subtitle hold ImageViews.
     */
    public CardBinding2(Object component, View root, int localFieldCount, CardView cardView, TextView titleView, ArticleToolBarView toolBar, ConstraintLayout constraintLayout2, ImageView dividerImage, ImageView divider) {
        super(component, root, localFieldCount);
        this.card = cardView;
        this.title = titleView;
        this.content = toolBar;
        this.container = constraintLayout2;
        this.icon = dividerImage;
        this.subtitle = divider;
    }

    /**
     * card holds a LinearLayout and content a ConstraintLayout here.
     */
    public CardBinding2(Object component, View root, int localFieldCount, ConstraintLayout container, TextView title, LinearLayout content, ImageView button, ConstraintLayout contentUnderline, TextView iconView) {
        super(component, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.card = content;
        this.icon = button;
        this.content = contentUnderline;
        this.subtitle = iconView;
    }
}
