/*
 * Binds one ArticleCarouselItem and one CarouselStyle to a card made of a root layout, an image, a
 * title, a spacer and a subtitle. setVariable stores either value and sets a dirty bit, and
 * invalidateAll marks a full refresh. requestRebind then schedules executeBindings, which reads
 * both values and updates only the views whose inputs are marked. The bits are 0x1 for the item,
 * 0x2 for the style and 0x4 for a full refresh; they are read and cleared under the object lock. A
 * click on the root comes back through _internalCallbackOnClick and goes to the item that is
 * current at that moment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import carousel.CarouselStyle;
import carousel.ArticleCarouselItem;
import com.ortec.ess7.R;
import app.style.Alignment;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class CardItemBinding extends BaseViewBinding
    implements com.ortec.ess7.generated.callback.OnClickListener.Listener {
    /**
     * May stay null; executeBindings then passes null texts, a null image URL and false visibility
     * for the title, spacer and subtitle.
     */
    public ArticleCarouselItem mItem;
    public CarouselStyle mStyle;
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView title;
    public final Space spacer;
    public final TextView subtitle;
    // listeners
    public final View.OnClickListener Listener;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's five views into an array; the private constructor
        // casts slots 0 to 4 to root, image, title, spacer and subtitle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 0);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.spacer = (Space) bindings[3];
        this.spacer.setTag(null);
        this.subtitle = (TextView) bindings[4];
        this.subtitle.setTag(null);
        // This root is the constructor parameter, which shadows the field, so the binding is
        // stored as a tag on the view that was passed in.
        root.setTag(R.id.dataBinding, this);
        // Callback id 1 comes back as callbackArg in _internalCallbackOnClick; that method does
        // not check the id.
        Listener = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        // Marks a full refresh, so the first executeBindings sets every view, including the click
        // listener, which is attached only on that bit.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits are replaced by 0x4; every mask in
                // executeBindings (0x7, 0x5, 0x6, 0x4) contains 0x4, so no view is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Variable id 1 is the item and 6 is the style; any other id leaves both fields alone
            // and returns false, so the caller can tell the variable does not belong to this
            // layout.
            if (1 == variableId) {
                mItem = (ArticleCarouselItem) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(1);
                requestRebind();
            }
            else if (6 == variableId) {
                mStyle = (CarouselStyle) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(6);
                requestRebind();
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setVariable that runs during
            // binding sets a fresh bit for the next pass and is not erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleCarouselItem item = mItem;
        CarouselStyle style = mStyle;
        ImageView.ScaleType itemGetScaleType = null;
        String itemGetSubtitle;
        boolean styleLowerSubtitle;
        boolean styleLowerTitle;
        boolean styleUpperTitle;
        boolean styleUpperSubtitle;
        boolean itemGetShowTitle;
        boolean itemGetShowSubtitle;
        String itemGetImageUrl;
        Alignment styleTextAlignment;
        String itemGetTitle;
        TextStyle styleSubtitleFont;
        TextStyle styleTitleFont;

        if ((dirtyFlags & 0x7L) != 0) {
                // The title view's text comes from getDescription and the subtitle view's from
                // getLocalizedTitle.
                if (item != null) {
                    // read item.title
                    itemGetTitle = item.getDescription();
                    // read item.subtitle
                    itemGetSubtitle = item.getLocalizedTitle();
                } else {
                    itemGetTitle = null;
                    itemGetSubtitle = null;
                }
                if (style != null) {
                    styleLowerSubtitle = style.isLowerCaseMeta();
                    styleLowerTitle = style.isLowerCaseTitle();
                    styleUpperTitle = style.isUpperCaseTitle();
                    styleUpperSubtitle = style.isUpperCaseMeta();
                } else {
                    styleLowerSubtitle = false;
                    styleLowerTitle = false;
                    styleUpperTitle = false;
                    styleUpperSubtitle = false;
                }
                // Example: after only setVariable(6, style) the flags are 0x2, and 0x2 & 0x5 is 0.
                // The scale type, image URL and visibility values therefore keep their defaults,
                // and the code below leaves the image and the visibilities untouched.
                long itemDirtyFlags = dirtyFlags & 0x5L;
                if (itemDirtyFlags != 0) {
                    if (item != null) {
                        // read item.scaleType
                        itemGetScaleType = item.scaleType;
                        // read item.showTitle
                        itemGetShowTitle = item.hasDescription();
                        // read item.showSubtitle
                        itemGetShowSubtitle = item.hasSubtitle();
                        // read item.imageUrl
                        itemGetImageUrl = item.getMediaItem() != null ? item.getMediaItem().getUrl() : null;
                    } else {
                        itemGetImageUrl = null;
                        itemGetScaleType = null;
                        itemGetShowTitle = false;
                        itemGetShowSubtitle = false;
                    }
                    if (itemDirtyFlags != 0) {
                        dirtyFlags |= itemGetShowSubtitle ? 16L : 8L;
                    }
                } else {
                    itemGetImageUrl = null;
                    itemGetScaleType = null;
                    itemGetShowTitle = false;
                    itemGetShowSubtitle = false;
                }
                // Alignment and fonts are built only when the style or full-refresh bit is set and
                // a style exists. With an item-only change they stay null, but they are not
                // applied either, because the 0x6 test below also fails.
                if ((dirtyFlags & 0x6L) != 0 && style != null) {
                    styleTextAlignment = style.textAlign();
                    styleTitleFont = style.createTitleTextStyle();
                    styleSubtitleFont = style.createMetaStyle();
                } else {
                    styleTitleFont = null;
                    styleTextAlignment = null;
                    styleSubtitleFont = null;
                }
        } else {
            styleTextAlignment = null;
            styleTitleFont = null;
            styleSubtitleFont = null;
            itemGetTitle = null;
            itemGetImageUrl = null;
            itemGetSubtitle = null;
            itemGetShowTitle = false;
            itemGetShowSubtitle = false;
            styleLowerSubtitle = false;
            styleLowerTitle = false;
            styleUpperTitle = false;
            styleUpperSubtitle = false;
        }

        long itemDirtyFlags = dirtyFlags & 0x5L;
        // the spacer is only shown when both title and subtitle are shown
        boolean spacerVisible = itemDirtyFlags != 0 ? itemGetShowSubtitle ? itemGetShowTitle : false : false;

        if ((dirtyFlags & 0x4L) != 0) {
            // Listener never changes, so it is attached only on a full refresh.
            DataBindingPropertiesKt.setClickListener(this.root, this.Listener);
        }

        if (itemDirtyFlags != 0) {
            this.image.setScaleType(itemGetScaleType);
            DataBindingPropertiesKt.loadImage(this.image, itemGetImageUrl, null, null, null, null, true, false);
            DataBindingPropertiesKt.setVisible(this.title, itemGetShowTitle);
            DataBindingPropertiesKt.setVisible(this.spacer, spacerVisible);
            DataBindingPropertiesKt.setVisible(this.subtitle, itemGetShowSubtitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingPropertiesKt.setAlignment(this.title, styleTextAlignment);
            DataBindingPropertiesKt.setTextStyle(this.title, styleTitleFont);
            DataBindingPropertiesKt.setAlignment(this.subtitle, styleTextAlignment);
            DataBindingPropertiesKt.setTextStyle(this.subtitle, styleSubtitleFont);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text is reapplied on any change because it depends on both the item's strings and
            // the style's case flags.
            DataBindingPropertiesKt.setTextWithCase(this.title, itemGetTitle, styleUpperTitle, styleLowerTitle);
            DataBindingPropertiesKt.setTextWithCase(this.subtitle, itemGetSubtitle, styleUpperSubtitle, styleLowerSubtitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackArg, View arg1) {
        // Reads mItem when the click happens, so the click goes to whichever item is set now; with
        // no item the click does nothing.
        ArticleCarouselItem item = mItem;
        boolean itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.onClick(arg1);
        }
    }
}
