/*
 * Binds an article carousel card. The item supplies the image, scale type, texts and which text
 * rows are visible. The carousel style supplies alignment, text styles, letter case and the badge
 * background, and a click on the root layout is forwarded to the item. setVariable records bit 1
 * for a new item and bit 2 for a new style, invalidateAll records bit 4, and executeBindings
 * snapshots those bits to pick which view groups to refresh. Mask 5 means item or full refresh, 6
 * style or full refresh, 7 any change, and 4 alone only a full refresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.style.Alignment;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import carousel.ArticleCarouselItem;
import carousel.CarouselStyle;
import com.ortec.ess7.R;

public class CardItemBinding3 extends BaseCardItemBinding implements com.ortec.ess7.generated.callback.OnClickListener.Listener {
    public ArticleCarouselItem mCardItem;
    public CarouselStyle mCarouselStyle;

    // pending dirty flags
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout badgeLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View.OnClickListener clickListener;

    public CardItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views map to slots 0 to 5: root layout, image, badge layout, title, spacer
        // and subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private CardItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 1);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.badgeLayout = (LinearLayout) bindings[2];
        this.badgeLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.spacer = (Space) bindings[4];
        this.spacer.setTag(null);
        this.subtitleView = (TextView) bindings[5];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener calls back into this binding's _internalCallbackOnClick with source id 1.
        // It is created once and attached to the root layout only during a full refresh.
        this.clickListener = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        // Sets bit 4 so the first pass binds every view group, including the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Variable id 1 takes the card item and id 6 the carousel style. Each sets its own bit,
        // notifies that property id and asks for a rebind; any other id is rejected with false.
        if (1 == variableId) {
            mCardItem = (ArticleCarouselItem) data;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            mCarouselStyle = (CarouselStyle) data;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags together under the lock lets a setter called mid-pass mark
        // new bits for the following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArticleCarouselItem item = mCardItem;
        CarouselStyle style = mCarouselStyle;

        ImageView.ScaleType vSubImageScaleType = null;
        int backgroundColor = 0;
        String subtitle = null;
        String title = null;
        boolean style2IsLowerCaseTitle = false;
        boolean style2IsLowerCaseSubtitle = false;
        boolean style2IsUpperCaseSubtitle = false;
        boolean style2IsUpperCaseTitle = false;
        TextStyle emptyStyleSubtitleStyle = null;
        TextStyle emptyStyleTitleStyle = null;
        boolean itemHasSubtitle = false;
        boolean itemHasTitle = false;
        String vSubimageUrl = null;
        Alignment emptyStyleTextAlign = null;

        // Both texts depend on the item for their content and on the style for their letter case,
        // so they are recomputed under mask 7.
        if ((dirtyFlags & 7L) != 0L) {
            if (item != null) {
                // The subtitle row shows getLocalizedTitle() and the title row shows
                // getDescription(). With a null item both stay null and are passed to
                // setTextWithCase as null.
                subtitle = item.getLocalizedTitle();
                title = item.getDescription();
            }
            // Without a style, false is passed for every upper-case and lower-case flag.
            if (style != null) {
                style2IsLowerCaseTitle = style.isLowerCaseTitle();
                style2IsLowerCaseSubtitle = style.isLowerCaseMeta();
                style2IsUpperCaseSubtitle = style.isUpperCaseMeta();
                style2IsUpperCaseTitle = style.isUpperCaseTitle();
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (item != null) {
                    vSubImageScaleType = item.scaleType;
                    itemHasSubtitle = item.hasSubtitle();
                    itemHasTitle = item.hasTitle();
                    // The image URL is null when the item has no media item, and that null is
                    // handed to loadImage.
                    vSubimageUrl = item.getMediaItem() != null ? item.getMediaItem().getUrl() : null;
                }
                dirtyFlags |= itemHasTitle ? 16L : 8L;
            }
            // Style-only values are read only when a style is present. Otherwise alignment and
            // both text styles stay null, and the badge background becomes colour 0, which is
            // transparent.
            if ((dirtyFlags & 6L) != 0L && style != null) {
                emptyStyleTextAlign = style.textAlign();
                emptyStyleSubtitleStyle = style.createMetaStyle();
                emptyStyleTitleStyle = style.createTitleTextStyle();
                backgroundColor = style.getBackgroundColor();
            }
        }
        long itemDirty = 5L & dirtyFlags;
        // the spacer is only needed when both title and subtitle are shown
        boolean spacerVisible = itemDirty != 0L ? itemHasTitle ? itemHasSubtitle : false : false;
        // Bit 4 is set only by invalidateAll, so the click listener is attached once per full
        // refresh, not on every item or style change.
        if ((dirtyFlags & 4L) != 0L) {
            DataBindingPropertiesKt.setClickListener(this.rootLayout, this.clickListener);
        }
        // Example: an item with a title and no subtitle shows titleView and hides subtitleView.
        // spacerVisible is then false, so the spacer is hidden too.
        if (itemDirty != 0L) {
            this.imageView.setScaleType(vSubImageScaleType);
            DataBindingPropertiesKt.loadImage(this.imageView, vSubimageUrl, null, null, null, null, true, false);
            DataBindingPropertiesKt.setVisibility(this.titleView, itemHasTitle);
            DataBindingPropertiesKt.setVisibility(this.spacer, spacerVisible);
            DataBindingPropertiesKt.setVisibility(this.subtitleView, itemHasSubtitle);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.badgeLayout.setBackground(new ColorDrawable(backgroundColor));
            // Title and subtitle share the single alignment taken from style.textAlign().
            DataBindingPropertiesKt.setAlignment(this.titleView, emptyStyleTextAlign);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, emptyStyleTitleStyle);
            DataBindingPropertiesKt.setAlignment(this.subtitleView, emptyStyleTextAlign);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, emptyStyleSubtitleStyle);
        }
        if ((dirtyFlags & 7L) != 0L) {
            DataBindingPropertiesKt.setTextWithCase(this.titleView, title, style2IsUpperCaseTitle, style2IsLowerCaseTitle);
            DataBindingPropertiesKt.setTextWithCase(this.subtitleView, subtitle, style2IsUpperCaseSubtitle, style2IsLowerCaseSubtitle);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View data) {
        // The item is read at click time, so a click goes to the most recently set card item even
        // if no rebind has run yet. With no item the click is ignored, and sourceId is not
        // checked.
        CellItem data_ = mCardItem;
        if (data_ != null) {
            data_.onClick(data);
        }
    }
}
