/*
 * Binds a ThumbIconItem and a CompactCard to a grid card: a CardView holding a ConstraintLayout
 * with a thumbnail, a title, a divider view, a corner icon and an included context_badge layout.
 * The item supplies the content: the title text, thumbnail, background-image icon, badge model and
 * click target. The CompactCard supplies the styling: corners, shadow, padding, background or
 * gradient, aspect ratio, and title style and case. executeBindings applies updates grouped by bit
 * masks, then hands the badge model to the included binding and runs it. Lifecycle owner,
 * invalidation and pending checks are all passed on to the included binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import app.badge.ContextBadge;
import app.channel.grid.ThumbIconItem;
import app.ui.model.CompactCard;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class CardItemBinding5 extends GridLayoutBinding {
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView titleView;
    public ThumbIconItem item;
    /**
     * Describes the included context_badge layout. It sits inside view 1 (the ConstraintLayout),
     * and its binding lands at index 6 of the seven-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);

    static {
        INCLUDES.setIncludes(1, new String[]{"context_badge"}, new int[]{6}, new int[]{R.layout.context_badge});
    }

    public final View divider;
    public final SectionBinding2 contextBadge;
    public CardClickHandler clickHandler;
    /**
     * Bits: 0x1 background-image LiveData changed, 0x2 new item, 0x4 new CompactCard, 0x8
     * invalidate all.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout contentLayout;
    public final ImageView icon;

    public CardItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, null));
    }

    private CardItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CardView) bindings[0], (ImageView) bindings[4], (TextView) bindings[5]);
        this.cardView = (CardView) bindings[0];
        this.imageView = (ImageView) bindings[4];
        this.titleView = (TextView) bindings[5];

        ((CardView) this.cardView).setTag(null);
        ((ImageView) this.imageView).setTag(null);
        this.contentLayout = ((ConstraintLayout) bindings[1]);
        this.contentLayout.setTag(null);
        this.contextBadge = ((SectionBinding2) bindings[6]);
        if (this.contextBadge != null) {
            // Registers this binding as the container of the included badge binding
            setContainedBinding(this.contextBadge);
        }
        this.divider = ((View) bindings[2]);
        this.divider.setTag(null);
        this.icon = ((ImageView) bindings[3]);
        this.icon.setTag(null);
        ((TextView) this.titleView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included badge binding the same lifecycle owner, so any LiveData it observes
        // follows this binding's owner.
        this.contextBadge.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Rebinds the data of the associated Views to the current values of the data variables.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ThumbIconItem item = (ThumbIconItem) this.item;
        // viewModel is not declared in this class and is inherited; it is set through variable id
        // 6.
        CompactCard viewModel2 = (CompactCard) this.viewModel;

        String badgeIconUrl = null;
        boolean thumbnailVisible = false;
        String thumbnailIcon = null;
        String titleText = null;
        ContextBadge badge = null;
        CardClickHandler handler = null;
        boolean badgeIconVisible = false;

        // Example: setting the item (0x2) hits 0x0B, 0x0E and 0x0A, so the icon, title text,
        // thumbnail, click handler and badge refresh. It misses 0x0C, so the card styling is kept.
        // Setting the CompactCard (0x4) hits only 0x0E and 0x0C.
        if ((0x0FL & dirtyFlags) != 0) {
            if ((0x0BL & dirtyFlags) != 0) {
                LiveData<String> badgeIcon = item == null ? null : item.getBackgroundImage();

                // Moves the slot-0 LiveData observer to this item's background image, so new
                // values set 0x1 and refresh only the corner icon. The icon is hidden when there
                // is no URL.
                updateLiveDataRegistration(0, badgeIcon);
                badgeIconUrl = badgeIcon == null ? null : badgeIcon.getValue();

                badgeIconVisible = badgeIconUrl != null;
            }
            if ((0x0EL & dirtyFlags) != 0) {
                titleText = item == null ? null : item.getDescription();
            }
            if ((0x0AL & dirtyFlags) != 0) {
                if (item != null) {
                    handler = this.clickHandler;
                    if (handler == null) {
                        handler = new CardClickHandler();
                        this.clickHandler = handler;
                    }
                    handler.viewModel = item;
                    badge = item.getModel();
                    // thumbIcon is read through getValue and is not registered, so later changes
                    // appear only after the item is set again or the binding is invalidated. A
                    // null value hides the thumbnail image.
                    thumbnailIcon = (String) item.thumbIcon.getValue();
                }
                thumbnailVisible = thumbnailIcon != null;
            }
        }

        float paddingEnd = 0;
        float paddingStart = 0;
        Integer gradientStartColor = null;
        Integer gradientEndColor = null;
        String gradientOrientation = null;
        float aspectRatio = 0;
        int backgroundColor = 0;
        int cornerRadius = 0;
        boolean titleVisible = false;
        boolean hasShadow = false;
        TextStyle titleStyle = null;
        SpacingLevel spacing = null;
        int elevation = 0;
        boolean useLowerTransform = false;
        boolean useUpperTransform = false;
        // The case flags sit under 0x0E together with the title text from the item, so a change to
        // either object rewrites the title with the right case.
        if ((dirtyFlags & 0x0EL) != 0) {
            if (viewModel2 != null) {
                useLowerTransform = viewModel2.isLowerCaseTitle();
                useUpperTransform = viewModel2.isUpperCaseTitle();
            }
        }
        if ((dirtyFlags & 0x0CL) != 0) {
            if (viewModel2 != null) {
                gradientEndColor = viewModel2.getGradientEndColor();
                spacing = viewModel2.getSpacing();
                cornerRadius = viewModel2.getCornerRadius();
                gradientStartColor = viewModel2.getGradientStartColor();
                aspectRatio = viewModel2.heightRatio();
                titleVisible = viewModel2.isShowTitle();
                gradientOrientation = viewModel2.getGradientDirection().name;
                backgroundColor = viewModel2.getBackgroundColor();
                hasShadow = viewModel2.isShadowEnabled();
                titleStyle = viewModel2.createTitleTextStyle();
            }

            if (spacing != null) {
                // The left and right cell paddings are used for both the thumbnail and the title;
                // with no spacing both stay 0.
                paddingStart = spacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                paddingEnd = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
            }

            if (hasShadow) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            // A shadow gives an elevation of 6, otherwise 0; below, it is applied only from API 21
            // on.
            if (hasShadow) {
                elevation = 6;
            }
        }
        if ((dirtyFlags & 0x0CL) != 0) {
            DataBindingPropertiesKt.setCornerRadius((CardView) this.cardView, cornerRadius);
            DataBindingPropertiesKt.setPaddingStartDp((ImageView) this.imageView, paddingStart);
            DataBindingPropertiesKt.setPaddingEndDp((ImageView) this.imageView, paddingEnd);
            // Passes the solid background color, the gradient start and end colors (both null when
            // there is no CompactCard) and the direction name.
            DataBindingPropertiesKt.setBackground(this.contentLayout, backgroundColor, gradientStartColor, gradientEndColor, gradientOrientation);
            DataBindingPropertiesKt.setAspectRatio(this.divider, aspectRatio);
            DataBindingPropertiesKt.setPaddingStartDp((TextView) this.titleView, paddingStart);
            DataBindingPropertiesKt.setPaddingEndDp((TextView) this.titleView, paddingEnd);
            DataBindingPropertiesKt.setVisible((TextView) this.titleView, titleVisible);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.titleView, titleStyle);

            // View.setElevation exists only from API 21.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((CardView) this.cardView).setElevation(elevation);
            }
        }
        if ((0x0AL & dirtyFlags) != 0) {
            DataBindingPropertiesKt.setVisible((ImageView) this.imageView, thumbnailVisible);
            DataBindingPropertiesKt.loadImage((ImageView) this.imageView, thumbnailIcon, null, null, null, null, false, false);
            DataBindingPropertiesKt.setClickListener(this.contentLayout, handler);
            // Hands the badge model to the included binding; its views are updated when
            // executeBindingsOn runs at the end.
            this.contextBadge.setViewModel(badge);
        }
        if ((0x0BL & dirtyFlags) != 0) {
            DataBindingPropertiesKt.setVisible(this.icon, badgeIconVisible);
            DataBindingPropertiesKt.loadImage(this.icon, badgeIconUrl, null, null, null, null, false, false);
        }

        if ((0x0EL & dirtyFlags) != 0) {
            DataBindingPropertiesKt.setTextWithCase((TextView) this.titleView, titleText, useUpperTransform, useLowerTransform);
        }
        // Runs the included binding's pending updates after this binding's own, in the same pass.
        executeBindingsOn(this.contextBadge);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either this binding or the included one counts.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.contextBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 0x8, which every mask includes, and also invalidates the included binding
            // so both refresh completely.
            this.dirtyFlags = 0x8L;
        }
        this.contextBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the background-image LiveData, is registered.
        switch (localFieldId) {
            case 0:
                return onChangeItemBadgeIcon((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Id 1 sets the item (0x2) and id 6 the CompactCard (0x4); each notifies its own id and
        // schedules a rebind. Any other id returns false.
        if (1 == variableId) {
            this.item = (ThumbIconItem) value;
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.viewModel = (CompactCard) value;
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean onChangeItemBadgeIcon(LiveData itemBadgeIcon, int fieldId) {
        // LiveData changes arrive with field id 0. Setting 0x1 refreshes only the corner icon,
        // since only the 0x0B mask contains it.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public static class CardClickHandler implements View.OnClickListener {
        public ThumbIconItem viewModel;

        @Override
        public void onClick(View view) {
            // The handler is handed out only once an item is bound, so viewModel is set when a
            // click arrives.
            this.viewModel.onClick(view);
        }
    }
}
