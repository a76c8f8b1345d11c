/*
 * Binds a card's views to two variables, an EventItem footer and a CalendarCard pendingData.
 * setVariable, onFieldChange and invalidateAll each OR a bit into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, computes values only for the blocks whose
 * mask they touch, and writes only those blocks to the views. The footer supplies the caption,
 * click handling, aspect ratio, location, description and an observed image LiveData. The card
 * supplies colors, text styles, padding, divider, overlay and elevation. dirtyFlags is shared
 * between callers and the binding pass, so every access to it holds the binding's monitor.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renmetix.androidcore.grid.GridLayoutType;
import com.ortec.ess7.R;
import app.style.DimensionKey;
import app.style.Direction;
import app.style.IconType;
import app.style.SpacingLevel;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.channel.grid.EventItem;
import app.ui.model.CalendarCard;
import app.ui.DataBindingPropertiesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Beyond the four input bits, executeBindings adds derived bits while it runs: 0x10 or 0x20 for
 * overlay off or on, 0x40 or 0x80 for shadow off or on, and 0x100 or 0x200 for an empty or
 * non-empty description.
 */
public class CardItemBinding4 extends DetailBaseBinding {
    /**
     * Created on the first footer bind and then reused; later binds only swap its item.
     */
    public CardClickHandler clickHandler;
    // 1: footer image changed, 2: footer set, 4: pendingData set, 8: rebind everything
    public long dirtyFlags = -1L;
    public final View divider;
    public final ConstraintLayout constraintLayout;
    public final LinearLayout footerLayout;
    public final TextView captionView;
    public final TextView descriptionView;

    public CardItemBinding4(DataBindingComponent component, View view) {
        // mapBindings walks the layout and returns 11 views by index, and the private constructor
        // unpacks that array.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, null));
    }

    private CardItemBinding4(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1, ((CardView) objects[0]), ((ImageView) objects[7]), ((TextView) objects[6]), ((ImageView) objects[3]), ((View) objects[4]), ((View) objects[2]));
        ((CardView) this.card).setTag(null);
        // Clearing each tag removes the markers that mapBindings used to locate the view.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.constraintLayout = (ConstraintLayout) objects[1];
        this.constraintLayout.setTag(null);
        this.descriptionView = (TextView) objects[10];
        this.descriptionView.setTag(null);
        this.divider = (View) objects[5];
        this.divider.setTag(null);
        this.footerLayout = (LinearLayout) objects[8];
        this.footerLayout.setTag(null);
        this.captionView = (TextView) objects[9];
        this.captionView.setTag(null);
        ((ImageView) this.subtitle).setTag(null);
        ((View) this.content).setTag(null);
        ((View) this.container).setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets it be found again from the
        // view.
        view.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 8 and schedules the first pass, so every block runs on the initial
        // bind.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object object, int i2) {
        // Local field 0 is the footer's image LiveData, registered in executeBindings; any other
        // id reports no change.
        if (i == 0) {
            return onChangePendingDataImage(((LiveData) object), i2);
        }
        return false;
    }

    private boolean onChangePendingDataImage(LiveData liveData, int i) {
        // Only field id 0 marks the image dirty, and returning true tells the framework to
        // schedule a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 alone reruns just the image block (mask 0xb). For example, a new URL posted to
            // the LiveData updates the image's visibility and load without touching text or style.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, Object object) {
        // Returning false for any id other than 1 or 6 tells the caller that this binding has no
        // such variable.
        boolean z = true;
        if (1 == i) {
            // Id 1 is the footer. Bit 2 reruns the image, footer and text blocks, but not the
            // style block.
            this.footer = ((EventItem) object);
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 != i) {
            z = false;
        } else {
            // Id 6 is pendingData. Bit 4 reruns the style block and also the text block, because
            // mask 0xe includes bit 4.
            this.pendingData = ((CalendarCard) object);
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        return z;
    }


    /**
     * One listener instance is attached to the layout and kept; each click delegates to the item
     * stored by the latest footer bind.
     */
    public static class CardClickHandler implements View.OnClickListener {
        public EventItem item;

        @Override
        public void onClick(View view) {
            this.item.onClick(view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 instead of OR-ing is enough, because bit 8 lies in every block mask
            // (0xb, 0xa, 0xe, 0xc).
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending until executeBindings takes the bits and clears them.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        // Taking the flags and zeroing them under the lock means a change that arrives mid-pass
        // sets fresh bits and schedules another pass, so it is not lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EventItem eventItem = (EventItem) this.footer;
        CalendarCard calendarCard = (CalendarCard) this.pendingData;
        boolean hasDescription;
        String imageUrl;
        String secondaryText;
        String description;
        float aspectRatio;
        CardClickHandler cardClickHandler;
        boolean hasImage;
        String caption;
        // Each value comes from a block gated by a mask: 0xb for the image, 0xa for footer fields,
        // 0xe for text and 0xc for card style. Blocks that don't run leave defaults, and the
        // matching write block at the end is skipped too.
        if ((flags & 0xfL) != 0L) {
            if ((flags & 0xbL) != 0L) {
                LiveData<String> imageData;
                if (eventItem != null) {
                    imageData = eventItem.image;
                } else {
                    imageData = null;
                }
                // Re-registering on each footer or image pass moves the observation in slot 0 to
                // the current footer's LiveData; with a null footer, null is registered.
                updateLiveDataRegistration(0, imageData);
                if (imageData != null) {
                    imageUrl = imageData.getValue();
                } else {
                    imageUrl = null;
                }
                // The image is shown for any non-null URL; an empty string still counts.
                hasImage = imageUrl != null;
            } else {
                hasImage = false;
                imageUrl = null;
            }
            // A null footer takes the else branch, so the later writes clear the title, remove the
            // click handler and set the aspect ratio to 0.
            if ((flags & 0xaL) != 0L && eventItem != null) {
                cardClickHandler = this.clickHandler;
                if (cardClickHandler == null) {
                    cardClickHandler = new CardClickHandler();
                    this.clickHandler = cardClickHandler;
                }
                cardClickHandler.item = eventItem;
                caption = eventItem.getCaption();
                // The layout type is found by comparing each GridLayoutType's code to this string.
                // The first match wins, and a null string matches nothing.
                String layoutTypeName = eventItem.getStyleSpec().resolveString(StyleAttribute.GRID_LAYOUT_TYPE);
                GridLayoutType layoutType = null;
                if (layoutTypeName != null) {
                    for (GridLayoutType candidate : GridLayoutType.values()) {
                        if (Intrinsics.areEqual(candidate.code, layoutTypeName)) {
                            layoutType = candidate;
                            break;
                        }
                    }
                }
                // an unknown layout type falls back to ROWS
                if ((layoutType == null ? GridLayoutType.ROWS : layoutType) == GridLayoutType.BAR) {
                    // BAR forces a square ratio of 1.0; every other type, including an unmatched
                    // code, uses the height ratio from the footer's style spec.
                    aspectRatio = 1.0f;
                } else {
                    aspectRatio = ((CalendarCard) eventItem.getStyleSpec()).heightRatio();
                }
            } else {
                aspectRatio = 0.0f;
                cardClickHandler = null;
                caption = null;
            }
            if ((flags & 0xeL) != 0L) {
                if (eventItem != null) {
                    // Location and description are read from the footer even when only pendingData
                    // changed, because mask 0xe includes bit 4.
                    secondaryText = eventItem.getLocation();
                    description = eventItem.getDescription();
                } else {
                    description = null;
                    secondaryText = null;
                }
                // A null or empty description counts as absent; for example, "" has length 0, so
                // hasDescription is false.
                hasDescription = (description != null ? description.length() : 0) > 0;
                if ((flags & 0xeL) != 0L) {
                    // 0x200 marks a non-empty description; the line that computes
                    // descriptionEnabled reads this bit before asking the card whether to show the
                    // body.
                    flags |= hasDescription ? 512L : 256L;
                }
            } else {
                description = null;
                secondaryText = null;
                hasDescription = false;
            }
        } else {
            description = null;
            aspectRatio = 0.0f;
            hasImage = false;
            caption = null;
            secondaryText = null;
            hasDescription = false;
            cardClickHandler = null;
            imageUrl = null;
        }
        boolean hasOverlay;
        int iconColor;
        int layoutMode;
        boolean captionEllipsized;
        Integer cellWidth;
        boolean captionMultiline;
        int overlayColor;
        boolean descriptionMultiline;
        boolean descriptionEllipsized;
        float paddingTop;
        Direction dividerDirection;
        TextStyle descriptionTextStyle;
        TextStyle titleTextStyle;
        String dimensionRatio;
        int elevation;
        int dividerColor;
        int dividerSize;
        boolean dividerVisible;
        int cardColor;
        Integer cellHeight;
        float paddingRight;
        IconType iconSpec;
        TextStyle captionTextStyle;
        boolean captionVisible;
        if ((flags & 0xeL) != 0L) {
            if ((flags & 0xcL) != 0L) {
                Integer dividerSizeValue;
                Integer dividerColorValue;
                SpacingLevel spacing;
                boolean hasShadow;
                // With no card, every style value falls back to zero, false or null, so the style
                // writes reset the views.
                if (calendarCard != null) {
                    hasOverlay = calendarCard.showShroud();
                    iconColor = calendarCard.iconColor();
                    spacing = calendarCard.getSpacing();
                    cardColor = calendarCard.getBackgroundColor();
                    cellWidth = calendarCard.backgroundGradientStartColor();
                    captionVisible = calendarCard.isShowMeta();
                    dimensionRatio = calendarCard.backgroundGradientDirection();
                    layoutMode = calendarCard.getBackgroundColor();
                    hasShadow = calendarCard.isShadowEnabled();
                    captionTextStyle = calendarCard.createMetaStyle();
                    cellHeight = calendarCard.backgroundGradientEndColor();
                    dividerSizeValue = calendarCard.resolveInteger(StyleAttribute.SEPARATOR_SIZE);
                    descriptionTextStyle = calendarCard.createBodyStyle();
                    overlayColor = calendarCard.shroudColor();
                    dividerVisible = calendarCard.isShowSeparator();
                    iconSpec = calendarCard.icon;
                    // The card has no divider direction: null lays the divider out horizontally.
                    dividerDirection = null;
                    dividerColorValue = calendarCard.getSeparatorColor();
                    titleTextStyle = calendarCard.createTitleTextStyle();
                } else {
                    hasShadow = false;
                    dividerColorValue = null;
                    spacing = null;
                    cardColor = 0;
                    hasOverlay = false;
                    iconColor = 0;
                    cellWidth = null;
                    dividerDirection = null;
                    captionVisible = false;
                    dimensionRatio = null;
                    layoutMode = 0;
                    iconSpec = null;
                    captionTextStyle = null;
                    cellHeight = null;
                    dividerSizeValue = null;
                    descriptionTextStyle = null;
                    overlayColor = 0;
                    dividerVisible = false;
                    titleTextStyle = null;
                }
                // 0x20 records that the card wants the overlay, and overlayVisible depends on it
                // below.
                flags |= hasOverlay ? 0x20L : 0x10L;
                if (spacing != null) {
                    // Both paddings come from the card's spacing level; without one they are 0.
                    paddingTop = spacing.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    paddingTop = 0.0f;
                    paddingRight = 0.0f;
                }
                // safeUnbox turns a null Integer into 0, so a card without separator size or color
                // gives a divider of size 0 and color 0.
                dividerSize = ViewDataBinding.safeUnbox(dividerSizeValue);
                dividerColor = ViewDataBinding.safeUnbox(dividerColorValue);
                flags |= hasShadow ? 128L : 64L;
                // Elevation is 6 with a shadow and 0 without; it is applied only on API 21 and up.
                elevation = hasShadow ? 6 : 0;
            } else {
                dividerSize = 0;
                dividerColor = 0;
                paddingTop = 0.0f;
                elevation = 0;
                cardColor = 0;
                paddingRight = 0.0f;
                hasOverlay = false;
                iconColor = 0;
                cellWidth = null;
                dividerDirection = null;
                captionVisible = false;
                dimensionRatio = null;
                layoutMode = 0;
                iconSpec = null;
                captionTextStyle = null;
                cellHeight = null;
                descriptionTextStyle = null;
                overlayColor = 0;
                dividerVisible = false;
                titleTextStyle = null;
            }
            // These four text flags are read whenever the footer or pendingData changed, not only
            // on pendingData changes, because the formatted text is rebound with them in the 0xe
            // block.
            // The location and the channel title are plain text: neither is read as HTML or
            // linkified (setFormattedText's html and linkify flags).
            captionEllipsized = false;
            captionMultiline = false;
            descriptionMultiline = false;
            descriptionEllipsized = false;
        } else {
            // Only the image bit changed, so text and style take defaults, and the writes that use
            // them are skipped.
            dividerDirection = null;
            descriptionTextStyle = null;
            cardColor = 0;
            iconSpec = null;
            cellWidth = null;
            dimensionRatio = null;
            dividerVisible = false;
            dividerSize = 0;
            titleTextStyle = null;
            dividerColor = 0;
            cellHeight = null;
            captionEllipsized = false;
            hasOverlay = false;
            iconColor = 0;
            elevation = 0;
            layoutMode = 0;
            captionTextStyle = null;
            captionVisible = false;
            paddingRight = 0.0f;
            paddingTop = 0.0f;
            captionMultiline = false;
            overlayColor = 0;
            descriptionMultiline = false;
            descriptionEllipsized = false;
        }
        // The card's isShowBody is read only when the description is non-empty and a card is
        // present; otherwise the description stays disabled.
        boolean descriptionEnabled = (flags & 0x200L) != 0L && calendarCard != null ? calendarCard.isShowBody() : false;
        boolean overlayVisible = (flags & 0x20L) != 0L && calendarCard != null ? calendarCard.showShroud() : false;
        long styleFlags = flags & 0xcL;
        // If the style block did not run this pass, hasOverlay holds its default false, so
        // overlayVisible is forced false and its write is skipped as well.
        if (styleFlags == 0L || !hasOverlay) {
            overlayVisible = false;
        }
        long textFlags = flags & 0xeL;
        boolean showDescription;
        if (textFlags != 0L) {
            // The description shows only when it is non-empty and the card enables it; for
            // example, "Notes" with isShowBody false stays hidden.
            showDescription = hasDescription ? descriptionEnabled : false;
        } else {
            showDescription = false;
        }
        // Style writes run on a pendingData change or a full invalidation; a null card resets
        // colors, styles, padding and visibility.
        if (styleFlags != 0L) {
            DataBindingPropertiesKt.setCardColor((CardView) this.card, cardColor);
            DataBindingPropertiesKt.setIcon(this.icon, iconSpec, null, iconColor);
            DataBindingPropertiesKt.setTextStyle(this.title, titleTextStyle);
            DataBindingPropertiesKt.setCellLayout(this.constraintLayout, layoutMode, cellWidth, cellHeight, dimensionRatio);
            DataBindingPropertiesKt.setTextStyle(this.descriptionView, descriptionTextStyle);
            DataBindingPropertiesKt.setVisible(this.divider, dividerVisible);
            DataBindingPropertiesKt.setDivider(this.divider, dividerColor, dividerSize, dividerDirection);
            DataBindingPropertiesKt.setPaddingTop(this.footerLayout, paddingTop);
            DataBindingPropertiesKt.setPaddingRight(this.footerLayout, paddingRight);
            DataBindingPropertiesKt.setVisible(this.captionView, captionVisible);
            DataBindingPropertiesKt.setTextStyle(this.captionView, captionTextStyle);
            ((View) this.content).setBackground(new ColorDrawable(overlayColor));
            DataBindingPropertiesKt.setVisible((View) this.content, overlayVisible);
            // setElevation is available only from API 21, so older devices keep the card's
            // existing elevation.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((CardView) this.card).setElevation(elevation);
            }
        }
        // Footer writes set the title text, the click handler and the container's aspect ratio;
        // each is cleared when the footer is null.
        if ((flags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(this.title, caption);
            DataBindingPropertiesKt.setOnClick(this.constraintLayout, cardClickHandler);
            DataBindingPropertiesKt.setAspectRatio((View) this.container, aspectRatio);
        }
        if (textFlags != 0L) {
            // Description visibility, the description text and the location text in captionView
            // are rebound together, so the text and its visibility stay in step.
            DataBindingPropertiesKt.setVisible(this.descriptionView, showDescription);
            DataBindingPropertiesKt.setFormattedText(this.descriptionView, description, descriptionMultiline, descriptionEllipsized);
            DataBindingPropertiesKt.setFormattedText(this.captionView, secondaryText, captionMultiline, captionEllipsized);
        }
        // Image writes follow bit 1, 2 or 8: the view is hidden when the URL is null, and
        // loadImage receives that URL either way.
        if ((flags & 0xbL) != 0L) {
            DataBindingPropertiesKt.setVisible((ImageView) this.subtitle, hasImage);
            DataBindingPropertiesKt.loadImage((ImageView) this.subtitle, imageUrl, null, null, null, null, false, false);
        }
    }
}
