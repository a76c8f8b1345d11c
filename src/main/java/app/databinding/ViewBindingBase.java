/*
 * Common base for several generated bindings that share one class. Each constructor overload
 * passes the binding plumbing to ViewDataBinding and then fills only its own subset of the public
 * fields, leaving every other field null. Which fields are usable therefore depends on the
 * overload a subclass calls, and for the Button overload also on the variant number. Fields typed
 * View or Object hold views of different classes depending on the overload, so readers must cast
 * to the concrete type their own layout supplies. No constructor assigns the m-prefixed model
 * fields or extraObject and tagObject.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import com.renmetix.androidcore.content.index.NikosListView;

import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.article.media.ArticleMediaPager;
import app.article.media.MediaEntry;
import app.article2.LargeArticleCell;
import app.style.CardStyle;
import app.survey.ui.CloseHeader;
import app.survey.ui.QuizCell;
import app.survey.ui.SurveyCellItem;
import article.ArticleListRowCell;
import com.ortiz.touchview.TouchImageView;
import com.renmetix.androidcore.android.CircularImageView;
import items.UserItem;
import message.MessageCellItem;
import message.MessageStyle;
import ui.grid.AvatarHeaderStyle;

/**
 * Shared base of the row, button and bubble bindings: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public TextView titleView;
    /**
     * Typed View because the overloads store an ImageView, a TouchImageView, a CircularImageView
     * or a CardView here.
     */
    public View imageView;
    /**
     * Typed Object: it receives an ImageView, a ConstraintLayout or a NikosListView, depending on
     * the overload.
     */
    public Object contentLayout;
    /**
     * Receives a TextView, a ConstraintLayout or, in variant 3, a Button, depending on the
     * overload.
     */
    public View primaryButton;
    public ImageView image;
    public TextView caption;
    public ConstraintLayout panel;
    public ItemHeaderBinding3 includedSection;
    public ConstraintLayout bottomBar;
    public ImageView thumbnail;
    public TextView date;
    public ConstraintLayout topBar;
    public ImageView badge;
    public TextView category;
    public TextView infoText;
    public TextView readTime;
    public ImageView iconView;
    public ConstraintLayout container;
    public TextView titleText;
    public Button btnAction;
    public ImageView imgAction;
    public ConstraintLayout button;
    public TextView txtMessage;
    public Object extraObject;
    public Object tagObject;
    public MessageCellItem mHeaderModel;
    public MessageStyle mFooterModel;
    public SurveyCellItem mViewModel;
    public CloseHeader mStyle;
    public UserItem mArticle;
    public AvatarHeaderStyle mAvatarStyle;

    /**
     * Title, image, a second ImageView stored as contentLayout, and a TextView stored as
     * primaryButton. The card, button and message groups stay null.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, TextView view1, ImageView view2, ImageView view3, TextView view4) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = view1;
        this.imageView = view2;
        this.contentLayout = view3;
        this.primaryButton = view4;
    }

    /**
     * The order differs from the first overload: the leading ConstraintLayout becomes
     * primaryButton and the title text comes last.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout view1, TouchImageView view2, TextView view3) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = view1;
        this.imageView = view2;
        this.titleView = view3;
    }

    /**
     * Fills only the article-card fields. The trailing variant is not read here, and titleView,
     * imageView, contentLayout and primaryButton all stay null for these bindings.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView view1, TextView view2, ConstraintLayout view3, ItemHeaderBinding3 view4, ConstraintLayout view5, ImageView view6, TextView view7, ConstraintLayout view8, ImageView view9, TextView view10, TextView view11, TextView view12, int variant) {
        super(bindingComponent, root, localFieldCount);
        this.image = view1;
        this.caption = view2;
        this.panel = view3;
        this.includedSection = view4;
        this.bottomBar = view5;
        this.thumbnail = view6;
        this.date = view7;
        this.topBar = view8;
        this.badge = view9;
        this.category = view10;
        this.infoText = view11;
        this.readTime = view12;
    }

    /**
     * Only variants 3 and 4 assign anything. Variant 3 fills primaryButton, iconView, container
     * and titleText; variant 4 fills btnAction, imgAction, button and txtMessage. Any other value
     * leaves every field null after super.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, Button view1, ImageView view2, ConstraintLayout view3, TextView view4, int variant) {
        super(bindingComponent, root, localFieldCount);
        if (variant == 3) {
            this.primaryButton = view1;
            this.iconView = view2;
            this.container = view3;
            this.titleText = view4;
        }
        else if (variant == 4) {
            this.btnAction = view1;
            this.imgAction = view2;
            this.button = view3;
            this.txtMessage = view4;
        }
    }

    /**
     * Same targets as the first overload, except the third argument (a TextView) goes to
     * primaryButton and the fourth (a ConstraintLayout) to contentLayout.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, TextView view1, CircularImageView view2, TextView view3, ConstraintLayout view4) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = view1;
        this.imageView = view2;
        this.primaryButton = view3;
        this.contentLayout = view4;
    }

    /**
     * The CardView lands in imageView and the NikosListView in contentLayout, so readers must cast
     * both back.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, TextView view1, CardView view2, NikosListView view3, TextView view4) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = view1;
        this.imageView = view2;
        this.contentLayout = view3;
        this.primaryButton = view4;
    }
}
