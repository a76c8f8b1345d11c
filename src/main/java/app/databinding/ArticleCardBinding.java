/*
 * Binds an article carousel card to its views. setVariable stores either the carousel item
 * (footer) or its layout (pendingData), sets a dirty bit and requests a rebind. executeBindings
 * later reads and clears those bits under the instance lock, then pushes only the affected values
 * into the card, text, toolbar and image views. Bit 1 marks the item, bit 2 the layout and bit 4 a
 * full invalidation, and masks 5 and 6 both include bit 4, so a full invalidation rebinds every
 * view section. A click on the card reaches the item's onClick through a callback listener.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.context.ArticleContext;
import app.html2.DimensionedEmbed;
import app.inserts.cards.ArticleCarouselItem;
import app.inserts.cards.ArticleCarouselItemLayout;
import app.style.IconType;
import app.style.TextStyle;
import app.toolbar.ToolbarItem;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.ess7.R;

import java.util.List;

/**
 * Implementing the callback listener lets the card click listener built in the constructor route
 * back into _internalCallbackOnClick.
 */
public class ArticleCardBinding extends DetailBaseBinding implements com.ortec.ess7.generated.callback.OnClickListener.Listener {

    /**
     * Maps layout ids of views without binding expressions to their index in the mapped view
     * array; only mediaItemContainer is listed, at index 6.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener cardClickListener;
    public final TextView summaryText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 4
     * before any binding pass; all reads and writes synchronize on this instance.
     */
    public long dirtyFlags = -1L;

    public ArticleCardBinding(DataBindingComponent bindingComponent, View view) {
        // Seven is the size of the array of views found in the layout, indexes 0 to 6, which the
        // private constructor then casts by position.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor runs.
    private ArticleCardBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (CardView) objects[0], (TextView) objects[5], (ArticleToolBarView) objects[4], (ConstraintLayout) objects[6], (ImageView) objects[1], (ImageView) objects[2]);
        ((CardView) this.card).setTag(null);
        this.title.setTag(null);
        ((ArticleToolBarView) this.content).setTag(null);
        // Index 3 stays in this class instead of being passed up; clearing each view's tag removes
        // the marker used to find it while mapping.
        this.summaryText = (TextView) objects[3];
        this.summaryText.setTag(null);
        this.subtitle.setTag(null);
        ((ImageView) this.icon).setTag(null);
        // Storing this binding on the root view under R.id.dataBinding lets the view be mapped
        // back to its binding.
        view.setTag(R.id.dataBinding, this);
        // Callback id 1; _internalCallbackOnClick ignores the id because this is the only
        // listener.
        this.cardClickListener = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 4 alone passes every mask in executeBindings (7, 5, 6 and
            // 4), so the next pass rebinds all views from the current variables.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean set = true;
        // Variable id 1 is the carousel item and id 6 its layout; any other id returns false and
        // leaves state untouched. Each branch sets its bit before requesting the rebind so the
        // next pass sees it.
        if (1 == variableId) {
            footer = (ArticleCarouselItem) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            pendingData = (ArticleCarouselItemLayout) value;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing under the lock means a setVariable landing during this pass
            // sets its bit again for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ArticleCarouselItem carouselItem = (ArticleCarouselItem) footer;
        ArticleCarouselItemLayout carouselItemLayout = (ArticleCarouselItemLayout) pendingData;
        // Mask 7 covers all three bits, so values are read whenever any variable changed or
        // everything was invalidated.
        long flags2 = flags & 7;
        String title = null;
        String subtitle = null;
        DimensionedEmbed imageItem = null;
        ArticleContext context = null;
        kotlin.Pair<List<ToolbarItem>, List<ToolbarItem>> items = null;
        boolean summaryLowercase = false;
        boolean titleLowercase = false;
        int imageSize = 0;
        boolean titleUppercase = false;
        boolean summaryUppercase = false;
        boolean imageVisible = false;
        boolean summaryVisible = false;
        boolean titleVisible = false;
        boolean toolBarVisible = false;
        boolean iconVisible = false;
        int textBackgroundColor = 0;
        TextStyle subtitleStyle = null;
        IconType iconType = null;
        TextStyle titleStyle = null;
        if (flags2 != 0) {
            if (carouselItem != null) {
                title = carouselItem.getTitle2();
                subtitle = carouselItem.getDescription();
                imageItem = carouselItem.getMediaItem();
                items = carouselItem.getFlexPairs();
                context = carouselItem.context3;
            }
            if (carouselItemLayout != null) {
                summaryLowercase = carouselItemLayout.isLowerCaseTitle();
                titleLowercase = carouselItemLayout.isLowerCaseBody();
                imageSize = carouselItemLayout.getCornerRadius();
                titleUppercase = carouselItemLayout.isUpperCaseBody();
                summaryUppercase = carouselItemLayout.isUpperCaseTitle();
            }
            // Item-driven visibility is computed only for bit 1 or 4; with only the layout changed
            // (flags 2) these stay false, but the setVisible calls below are skipped too, so the
            // views keep their previous state.
            if ((flags & 5) != 0 && imageItem != null) {
                imageVisible = true;
            }
            if ((flags & 5) != 0 && carouselItem != null) {
                summaryVisible = carouselItem.hasDescription();
                titleVisible = carouselItem.hasTitle();
                toolBarVisible = carouselItem.hasKeptItems() || carouselItem.hasOtherItems();
                iconVisible = carouselItem.isVideo();
            }
            // Layout-driven styling runs for bit 2 or 4; with no layout the color stays 0, giving
            // the card a fully transparent background, and the styles and icon type pass as null.
            if ((flags & 6) != 0 && carouselItemLayout != null) {
                textBackgroundColor = carouselItemLayout.getTextBackgroundColor();
                subtitleStyle = carouselItemLayout.createBodyStyle();
                iconType = carouselItemLayout.iconType;
                titleStyle = carouselItemLayout.createTitleTextStyle();
            }
        }
        if ((flags & 6) != 0) {
            ((CardView) card).setBackground(new ColorDrawable(textBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.title, subtitleStyle);
            DataBindingPropertiesKt.applyTextStyle(summaryText, titleStyle);
            DataBindingPropertiesKt.loadIcon((ImageView) icon, iconType, null, null);
        }
        if ((flags & 4) != 0) {
            // The click listener is attached only on a full invalidation, since it never changes.
            DataBindingPropertiesKt.setClickListener((CardView) card, cardClickListener);
        }
        if ((flags & 5) != 0) {
            DataBindingPropertiesKt.setVisible(this.title, titleVisible);
            DataBindingPropertiesKt.setVisible((ArticleToolBarView) content, toolBarVisible);
            DataBindingPropertiesKt.setVisible(summaryText, summaryVisible);
            DataBindingPropertiesKt.setVisible(this.subtitle, imageVisible);
            DataBindingPropertiesKt.setVisible((ImageView) icon, iconVisible);
        }
        // Text, toolbar and image are rebound on any change using whichever item and layout are
        // current; with no item the title, description and media values stay null.
        if (flags2 != 0) {
            DataBindingPropertiesKt.setTextWithCase(this.title, title, titleUppercase, titleLowercase);
            DataBindingPropertiesKt.bindArticleToolBar((ArticleToolBarView) content, context, items, carouselItemLayout);
            DataBindingPropertiesKt.setTextWithCase(summaryText, subtitle, summaryUppercase, summaryLowercase);
            DataBindingPropertiesKt.bindImageItem((ImageView) this.subtitle, imageItem, imageSize, null, Boolean.FALSE, false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackNumber, View view) {
        CellItem footer = (ArticleCarouselItem) this.footer;
        // True whenever an item is bound; with no item the click is ignored.
        boolean actionCancelled = footer != null ? true : false;
        if (actionCancelled) {
            footer.onClick(view);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered here; the superclass was given
        // a field count of 0.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.mediaItemContainer, 6);
    }
}
