/*
 * Gives many single-item cell bindings one base type. Each constructor fills only the few view
 * fields its layout has and leaves the rest null, so a field is only meaningful for the binding
 * that chose that constructor. Java picks the constructor by the static types of the views passed.
 * Where two layouts pass the same types, the trailing int variant picks which pair of fields is
 * filled. The Object- and model-typed fields are never set here and start null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.articles.ArticlesBarAdapter;
import app.articles.ArticlesBarCellItem;
import app.articles.ArticlesBricksAdapter;
import app.articles.ArticlesBricksCellItem;
import app.channel.grid.TitleThumbItem;
import app.inserts.cards.CardsCarouselCellItem;
import app.inserts.cards.CarouselInsert;
import app.ui.model.BaseCard;
import app.ui.model.MinimalCard;
import app.ui.table.BaseProfileItem;
import app.ui.table.GroupImagePickerItem;
import app.ui.table.ItemViewModel;
import app.ui.table.MenuItem2;
import app.ui.table.ProfilePictureItem;
import app.ui.table.UserProfileMenuItem;
import app.wizard.PreferenceOptionsWizardStep;
import app.wizard.ProfilePictureWizardStep;
import article.ArticleThumbCell;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.engine.inserts.articles.ArticlesBricksView;
import com.renmetix.androidcore.engine.table.TableView;
import com.renmetix.androidcore.grid.StandardGridView;
import message.OutgoingMessageStyle;

/**
 * Shared base of the single-item cell bindings: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class CardItemBindingBase extends ViewDataBinding {
    public ArticlesBricksView articlesBricks;
    public CardView cardView;
    /**
     * Typed View so it can take either the FloatingActionButton of variant 8 or the ProgressBar of
     * variant 15; secondaryView pairs with it the same way.
     */
    public View primaryView;
    public View secondaryView;
    public FloatingActionButton fabView;
    public ImageView imageView;
    public ConstraintLayout cardLayout;
    public ImageView icon;
    /**
     * Filled by both the ImageView and the CircularImageView constructors that also take a
     * LinearLayout.
     */
    public LinearLayout linearLayout2;
    public ViewPager2 pagerView;
    /**
     * Holds a CircularImageView or a StandardGridView, depending on which constructor ran.
     */
    public View contentView;
    public TextView firstText;
    public TextView secondText;
    public CircularImageView avatar;
    public TextView thumb;
    /**
     * Set by both the single-TextView constructor and the TextView-with-ProgressBar one.
     */
    public TextView textView;
    /**
     * Filled either alongside textView by the TextView pair constructor or alongside tableView
     * when variant is 14.
     */
    public ProgressBar progressBar;
    public TableView tableView;
    public Object cellItem;
    public ArticlesBricksAdapter bricksAdapter;
    public Object item;
    public MinimalCard cardModel;
    public Object viewModel;
    public Object model;
    public BaseCard card;
    public CardsCarouselCellItem cardItem;
    public CarouselInsert carouselInsert;
    public ItemViewModel mViewModel;
    public PreferenceOptionsWizardStep wizardStep;
    public OutgoingMessageStyle outgoingMessageStyle;

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, ArticlesBricksView view1) {
        super(bindingComponent, root, localFieldCount);
        this.articlesBricks = view1;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, CardView view1) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = view1;
    }

    /**
     * Variant 8 stores the pair as the plain primaryView and secondaryView, while variant 10 keeps
     * their specific types in fabView and imageView. Any other value stores neither pair, so all
     * four fields stay null.
     */
    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, FloatingActionButton view1, ImageView view2, int variant) {
        super(bindingComponent, root, localFieldCount);
        if (variant == 8) {
            this.primaryView = view1;
            this.secondaryView = view2;
        }
        else if (variant == 10) {
            this.fabView = view1;
            this.imageView = view2;
        }
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout view1) {
        super(bindingComponent, root, localFieldCount);
        this.cardLayout = view1;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView view1, LinearLayout view2) {
        super(bindingComponent, root, localFieldCount);
        this.icon = view1;
        this.linearLayout2 = view2;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, ViewPager2 view1) {
        super(bindingComponent, root, localFieldCount);
        this.pagerView = view1;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, CircularImageView view1, LinearLayout view2) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = view1;
        this.linearLayout2 = view2;
    }

    /**
     * Two TextViews go to firstText and secondText; the single-TextView constructor uses textView
     * instead.
     */
    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView view1, TextView view2) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = view1;
        this.secondText = view2;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, CircularImageView view1, TextView view2) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = view1;
        this.thumb = view2;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView view1, ProgressBar view2) {
        super(bindingComponent, root, localFieldCount);
        this.textView = view1;
        this.progressBar = view2;
    }

    /**
     * Same pattern: variant 14 keeps the typed progressBar and tableView, and variant 15 stores
     * the same two views as primaryView and secondaryView. Other values store nothing.
     */
    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, ProgressBar view1, TableView view2, int variant) {
        super(bindingComponent, root, localFieldCount);
        if (variant == 14) {
            this.progressBar = view1;
            this.tableView = view2;
        }
        else if (variant == 15) {
            this.primaryView = view1;
            this.secondaryView = view2;
        }
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, StandardGridView view1) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = view1;
    }

    public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView view1) {
        super(bindingComponent, root, localFieldCount);
        this.textView = view1;
    }
}
