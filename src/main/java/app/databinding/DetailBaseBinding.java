/*
 * Gives several card and detail bindings one base type. Each constructor is chosen by the static
 * types of its six or seven views, and it fills only the fields its layout has, leaving the others
 * null. Fields typed View, such as content, subtitle and container, take different view classes
 * depending on the constructor. The variables near the end are never set here and start null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.channel.grid.IconBannerItem;
import app.ui.model.FeaturedCard;
import app.ui.model.HeaderCard;
import app.ui.table.QuestionData;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

/**
 * Shared base of the card and detail bindings: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class DetailBaseBinding extends ViewDataBinding {
    public CardView card;
    public TextView title;
    /**
     * An ArticleToolBarView in the first constructor and a plain View in the third.
     */
    public View content;
    /**
     * An included layout's binding, set only by the second constructor; the other constructors use
     * content instead.
     */
    public SectionBinding2 contentBinding;
    public ConstraintLayout mediaItemContainer;
    /**
     * Holds an ImageView in the first and third constructors and a TextView in the second and
     * fourth.
     */
    public View subtitle;
    public ImageView icon;
    public LinearLayout labelsContainer;
    public View container;
    public ConstraintLayout contentLayout;
    public TextView answerView;
    public ImageView expandIcon;
    public TextView explanationTitleView;
    public TextView explanationView;
    public ImageView resultIcon;
    public View separatorView;
    public TextView questionView;
    public Object footer;
    public Object pendingData;
    public IconBannerItem mFooter;
    public FeaturedCard mPendingData;
    public QuestionData question;

    /**
     * view3, an ArticleToolBarView, is kept through the general content field.
     */
    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, CardView view1, TextView view2, ArticleToolBarView view3, ConstraintLayout view4, ImageView view5, ImageView view6) {
        super(bindingComponent, root, localFieldCount);
        this.card = view1;
        this.title = view2;
        this.content = view3;
        this.mediaItemContainer = view4;
        this.subtitle = view5;
        this.icon = view6;
    }

    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, CardView view1, ImageView view2, SectionBinding2 view3, LinearLayout view4, TextView view5, TextView view6) {
        super(bindingComponent, root, localFieldCount);
        this.card = view1;
        this.icon = view2;
        this.contentBinding = view3;
        this.labelsContainer = view4;
        this.title = view5;
        this.subtitle = view6;
    }

    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, CardView view1, ImageView view2, TextView view3, ImageView view4, View view5, View view6) {
        super(bindingComponent, root, localFieldCount);
        this.card = view1;
        this.icon = view2;
        this.title = view3;
        this.subtitle = view4;
        this.content = view5;
        this.container = view6;
    }

    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout view1, TextView view2, LinearLayout view3, ImageView view4, ConstraintLayout view5, TextView view6) {
        super(bindingComponent, root, localFieldCount);
        this.title = view2;
        this.labelsContainer = view3;
        this.icon = view4;
        this.contentLayout = view5;
        this.subtitle = view6;
    }

    /**
     * The question-and-answer layout uses its own fields and shares none with the card
     * constructors.
     */
    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView view1, ImageView view2, TextView view3, TextView view4, ImageView view5, View view6, TextView view7) {
        super(bindingComponent, root, localFieldCount);
        this.answerView = view1;
        this.expandIcon = view2;
        this.explanationTitleView = view3;
        this.explanationView = view4;
        this.resultIcon = view5;
        this.separatorView = view6;
        this.questionView = view7;
    }
}
