/*
 * Binds an event header cell and its view holder to a card with a leading icon, title, subtitle,
 * action text, trailing icon and an image. The cell (variable 1, bit 0x2) supplies the texts and
 * an image URL LiveData. The holder (variable 6, bit 0x4) supplies colors, icons, text styles and
 * flags. An image URL change sets bit 0x1, and invalidateAll sets 0x8. Setters and onFieldChange
 * only mark bits and request a rebind; executeBindings reads and clears the bits and rewrites only
 * the view groups whose masks match.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.cell.EventHeaderCellViewHolder;
import app.cell.EventHeaderLayoutCell;
import com.ortec.ess7.R;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class IssueItemBinding extends BaseItemBinding {
    /**
     * Holds the same view as slot 5, which is also passed to the base constructor, with its
     * concrete ImageView type.
     */
    public final ImageView contentImage;

    /**
     * Pending change bits; the constructor's invalidateAll replaces the all-ones start with 0x8.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout contentLayout2;

    public IssueItemBinding(DataBindingComponent component, View root) {
        // Nine binding slots, with no included layouts and no views mapped by id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, null));
    }

    private IssueItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields: only the image URL LiveData.
        super(component, root, 1, (ImageView) bindings[5], (TextView) bindings[6], (CardView) bindings[2],
                (ConstraintLayout) bindings[0], (ImageView) bindings[7], (ImageView) bindings[1],
                (TextView) bindings[8], (TextView) bindings[4]);
        this.contentImage = (ImageView) bindings[5];
        contentImage.setTag(null);

        titleText.setTag(null);

        ((View) footerLayout).setTag(null);

        ((View) rootLayout).setTag(null);

        ((View) secondaryButton).setTag(null);

        // Slot 3 is kept here so its background color can be set.
        contentLayout2 = (ConstraintLayout) bindings[3];
        contentLayout2.setTag(null);

        ((View) extraView).setTag(null);

        subtitleText.setTag(null);

        ((View) actionButton).setTag(null);

        // Lets the binding be looked up from the root view later.
        root.setTag(R.id.dataBinding, this);
        // Bit 0x8 makes the first pass apply every value.
        invalidateAll();

    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;

        if (1 == variableId) {
            // The cell drives the title, subtitle, action text and image. Its bit 0x2 falls in
            // masks 0xb, 0xa and 0xe.
            stateA = (EventHeaderLayoutCell) variable;

            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            notifyPropertyChanged(1);

            requestRebind();
        } else if (6 == variableId) {
            // The holder drives styling. Its bit 0x4 falls in masks 0xe and 0xc.
            stateB = (EventHeaderCellViewHolder) variable;

            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            notifyPropertyChanged(6);

            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }


    @Override
    public void executeBindings() {
        long dirty;
        // The flags are taken and cleared under the lock, so changes reported during the pass
        // trigger another one.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        EventHeaderLayoutCell cell = (EventHeaderLayoutCell) stateA;
        EventHeaderCellViewHolder holder = (EventHeaderCellViewHolder) stateB;
        // Starts at 1 and drops to 0 only when the holder reports shadows disabled.
        int elevated = 1;
        int hasSubtitle;
        String actionText;
        String imageUrl;
        String subtitle;
        boolean imageVisible;
        String title;
        if ((0xfL & dirty) != 0L) {
            // 0xb means the image LiveData changed, the cell was set, or full invalidation.
            if ((dirty & 0xbL) != 0L) {
                LiveData<String> imageUrlData;
                if (cell != null) {
                    imageUrlData = cell.image;
                } else {
                    imageUrlData = null;
                }
                // Observes the image URL under local id 0, so its changes come back as bit 0x1.
                updateLiveDataRegistration(0, imageUrlData);
                if (imageUrlData != null) {
                    imageUrl = imageUrlData.getValue();
                } else {
                    imageUrl = null;
                }
                // The image view is shown only when a URL is present.
                imageVisible = imageUrl != null;
            } else {
                imageVisible = false;
                imageUrl = null;
            }
            // The title depends only on the cell, so it is read on 0x2 or 0x8.
            title = (dirty & 0xaL) != 0L && cell != null ? cell.item.getHeaderText() : null;
            long textDirty = dirty & 0xeL;
            if (textDirty != 0L) {
                if (cell != null) {
                    actionText = cell.getLocation();
                    subtitle = cell.getCaption();
                } else {
                    subtitle = null;
                    actionText = null;
                }
                // A null or empty caption counts as no subtitle. Bits 0x80 and 0x40 record the
                // result for the later visibility step.
                if ((subtitle != null ? subtitle.length() : 0) > 0) {
                    hasSubtitle = 1;
                } else {
                    hasSubtitle = 0;
                }
                if (textDirty != 0L) {
                    if (hasSubtitle != 0) {
                        dirty |= 0x80L;
                    } else {
                        dirty |= 0x40L;
                    }
                }
            } else {
                hasSubtitle = 0;
                subtitle = null;
                actionText = null;
            }
        } else {
            imageVisible = false;
            hasSubtitle = 0;
            subtitle = null;
            title = null;
            imageUrl = null;
            actionText = null;
        }
        float heightRatio = 0.0F;
        int iconColor;
        int cardColor;
        IconType trailingIcon;
        IconType leadingIcon;
        TextStyle titleStyle;
        boolean actionVisible;
        int elevation;
        boolean actionAllCaps;
        boolean actionHtml;
        int backgroundColor;
        boolean subtitleAllCaps;
        TextStyle actionStyle;
        TextStyle subtitleStyle;
        boolean subtitleHtml;
        if ((dirty & 0xeL) != 0L) {
            long styleDirty = dirty & 0xcL;
            if (styleDirty != 0L) {
                boolean hasElevation;
                if (holder != null) {
                    iconColor = holder.resolveColor(StyleAttribute.ICON_COLOR);
                    cardColor = holder.getTextBackgroundColor();
                    actionVisible = holder.isShowMeta();
                    hasElevation = holder.isShadowEnabled();
                    actionStyle = holder.createMetaStyle();
                    trailingIcon = holder.trailingIcon;
                    leadingIcon = holder.leadingIcon;
                    backgroundColor = holder.getBackgroundColor();
                    subtitleStyle = holder.createDateStyle();
                    // A holder with no header height ratio falls back to 0.56. With no holder at
                    // all, the ratio stays 0.
                    Float ratio = holder.resolveFloat(StyleAttribute.HEADER_HEIGHT_RATIO);
                    heightRatio = ratio == null ? 0.56F : ratio.floatValue();
                    titleStyle = holder.createTitleTextStyle();
                } else {
                    hasElevation = false;
                    actionVisible = false;
                    titleStyle = null;
                    iconColor = 0;
                    cardColor = 0;
                    trailingIcon = null;
                    leadingIcon = null;
                    actionStyle = null;
                    backgroundColor = 0;
                    subtitleStyle = null;
                }
                if (!hasElevation) {
                    elevated = 0;
                }
                if (styleDirty != 0L) {
                    // Bits 32 and 16 record whether elevation is on.
                    dirty |= elevated != 0 ? 32L : 16L;
                }
                // Example: a holder with shadows enabled gives elevated 1 and elevation 6; shadows
                // off gives 0.
                elevation = elevated != 0 ? 6 : 0;
            } else {
                elevation = 0;
                actionVisible = false;
                titleStyle = null;
                iconColor = 0;
                cardColor = 0;
                trailingIcon = null;
                leadingIcon = null;
                actionStyle = null;
                backgroundColor = 0;
                subtitleStyle = null;
            }
            // The upper-case flags are read whenever 0xe matches; both HTML flags are always false
            // here.
            if (holder != null) {
                actionAllCaps = holder.isUpperCaseMeta();
                actionHtml = false;
                subtitleHtml = false;
                subtitleAllCaps = holder.isUpperCaseDate();
            } else {
                actionAllCaps = false;
                actionHtml = false;
                subtitleAllCaps = false;
                subtitleHtml = false;
            }
        } else {
            heightRatio = 0.0F;
            actionStyle = null;
            elevation = 0;
            backgroundColor = 0;
            subtitleStyle = null;
            actionVisible = false;
            titleStyle = null;
            iconColor = 0;
            cardColor = 0;
            trailingIcon = null;
            leadingIcon = null;
            actionAllCaps = false;
            actionHtml = false;
            subtitleAllCaps = false;
            subtitleHtml = false;
        }
        // The holder's show-date flag is consulted only when the caption is non-empty (0x80).
        boolean subtitleEnabled = (0x80L & dirty) != 0L && holder != null ? holder.isShowDate() : false;
        long subtitleDirty = dirty & 0xeL;
        boolean subtitleShown;
        if (subtitleDirty != 0L) {
            // The subtitle shows only when there is caption text and the holder enables dates. For
            // example, caption "Room 2" with show-date false stays hidden.
            subtitleShown = hasSubtitle != 0 ? subtitleEnabled : false;
        } else {
            subtitleShown = false;
        }
        // Holder-driven styling, applied when the holder is set or on full invalidation.
        if ((dirty & 0xcL) != 0L) {
            DataBindingPropertiesKt.setIcon((ImageView) contentImage, leadingIcon, null, iconColor);
            DataBindingPropertiesKt.setTextStyle(titleText, titleStyle);
            DataBindingPropertiesKt.setCardColor((CardView) rootLayout, cardColor);
            ((View) rootLayout).setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setIcon((ImageView) secondaryButton, trailingIcon, null, iconColor);

            contentLayout2.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setHeightRatio((ImageView) extraView, heightRatio);
            DataBindingPropertiesKt.setTextStyle(subtitleText, subtitleStyle);
            DataBindingPropertiesKt.setVisible((TextView) actionButton, actionVisible);
            DataBindingPropertiesKt.setTextStyle((TextView) actionButton, actionStyle);

            // View.setElevation exists only from API 21, so older devices skip this step.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((View) footerLayout).setElevation(elevation);
            }
        }

        if ((dirty & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
        }
        if ((dirty & 0xbL) != 0L) {
            DataBindingPropertiesKt.setVisible((ImageView) extraView, imageVisible);
            // Runs on an image LiveData change, a new cell, or full invalidation. A null URL hides
            // the view and is still passed to loadImage.
            DataBindingPropertiesKt.loadImage((ImageView) extraView, imageUrl, null, null, null, null, false, false);
        }
        // The texts are reapplied with the current upper-case flags whenever the cell or the
        // holder changes.
        if (subtitleDirty != 0L) {
            DataBindingPropertiesKt.setVisible(subtitleText, subtitleShown);
            DataBindingPropertiesKt.setCellText(subtitleText, subtitle, subtitleHtml, subtitleAllCaps);
            DataBindingPropertiesKt.setCellText((TextView) actionButton, actionText, actionHtml, actionAllCaps);
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean updated = false;
        // Only local id 0, the image URL LiveData, is observed.
        if (localFieldId != 0) {
            return false;
        }
        LiveData data = (LiveData) object;
        // fieldId 0 means the LiveData value changed. Returning true has the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                updated = true;
            }
        }
        return updated;
    }


    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's own flags count.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches every change mask used in executeBindings.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }
}
