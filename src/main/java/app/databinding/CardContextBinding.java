/*
 * Binds a featured card layout to a footer item, pending card data and an included badge binding.
 * Setters and change callbacks only set bits in mDirtyFlags under the object lock. executeBindings
 * snapshots and clears those bits, then updates only the view groups whose masks intersect the
 * snapshot. Pending data drives padding, radius, colors, elevation, subtitle visibility and text
 * styles. The footer drives the icon, click handler, badge model and subtitle text, and the
 * footer's title LiveData drives the title. The badge binding shares the lifecycle owner,
 * invalidation, pending checks and each execute pass.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.badge.ContextBadge;
import app.channel.grid.IconBannerItem;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.model.FeaturedCard;

import com.ortec.ess7.R;

public class CardContextBinding extends DetailBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. Index 1, the root ConstraintLayout, contains the included
        // context_badge layout, whose binding is placed in slot 5 and later cast to
        // SectionBinding2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[] {"context_badge"},
                new int[] {5},
                new int[] {R.layout.context_badge});
        sViewsWithIds = new SparseIntArray();
        // The labels container is located by its id rather than a binding tag and lands in slot 6.
        sViewsWithIds.put(R.id.labelsContainer, 6);
    }
    @Nullable
    public CardContextBinding.ClickHandler mViewModelClickHandler;
    // 0x1 content, 0x2 footer title, 0x4 footer, 0x8 pending data, 0x10 invalidate all
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public CardContextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CardContextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: id 0 is the included badge binding and id 1 is the footer
        // title LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2,
                (CardView) bindings[0],
                (ImageView) bindings[2],
                (SectionBinding2) bindings[5],
                (LinearLayout) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        ((CardView) this.card).setTag(null);
        this.icon.setTag(null);
        // Links the included badge binding to this one; executeBindings also runs it at the end of
        // every pass.
        setContainedBinding(this.contentBinding);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        ((TextView) this.subtitle).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or the included badge binding has
        // its own work; the nested check runs outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x10 falls inside each of the 0x1e, 0x14, 0x1c and
                // 0x18 masks, so any narrower bits already set are covered, and the initial -1 is
                // replaced.
                mDirtyFlags = 16L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the footer (bit 0x4) and id 6 is the pending card data (bit 0x8). Any
        // other id returns false so the caller knows it was not accepted.
        if (1 == variableId) {
            this.mFooter = (IconBannerItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.mPendingData = (FeaturedCard) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((SectionBinding2) object, fieldId);
            case 1 :
                return onChangeFooterTitleLive((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(SectionBinding2 Content, int fieldId) {
        // Only field id 0, the whole-object change notification, marks the content bit; returning
        // true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterTitleLive(LiveData<String> FooterTitleLive, int fieldId) {
        // Fires when the observed footer title LiveData changes. Bit 0x2 leads only to the title
        // update at the end of executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IconBannerItem footer = mFooter;
        FeaturedCard pendingData = mPendingData;
        CardContextBinding.ClickHandler viewModelClickHandler = null;
        String footerThumbIconValue = null;
        ContextBadge footerModel = null;
        boolean footerThumbIconVisible = false;
        String footerDescription = null;
        String footerTitleLiveValue = null;
        boolean upperCaseTitle = false;
        boolean lowerCaseTitle = false;
        boolean subtitleVisible = false;
        int pendingCardBackgroundColor = 0;
        int pendingCardColumns = 0;
        int pendingCardElevation = 0;
        float cellPaddingLeft = 0f;
        float cellPaddingRight = 0f;
        TextStyle titleTextStyle = null;
        TextStyle bodyStyle = null;

        // A content-only change (0x1) skips this whole block and only reaches executeBindingsOn at
        // the end. Example: setVariable(6, card) leaves 0x8, which enters here, skips the 0x14
        // footer branch, and runs the 0x1c and 0x18 branches.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if (footer != null) {
                    viewModelClickHandler = mViewModelClickHandler;
                    // The click handler is created once and reused; only its target footer is
                    // swapped on each footer change.
                    if (viewModelClickHandler == null) {
                        viewModelClickHandler = new CardContextBinding.ClickHandler();
                        mViewModelClickHandler = viewModelClickHandler;
                    }
                    viewModelClickHandler.ViewModel = footer;
                    // This value is read at bind time but not registered for observation, so only
                    // a new footer or an invalidation refreshes the icon.
                    footerThumbIconValue = (String) footer.thumbIcon.getValue();
                    footerModel = footer.getModel();
                }
                footerThumbIconVisible = footerThumbIconValue != null;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                footerDescription = footer != null ? footer.getDescription() : null;
                boolean showBodyPending = pendingData != null ? pendingData.isShowBody() : false;
                if (!showBodyPending) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

            LiveData<String> footerTitleLive = footer != null ? footer.getTitle() : null;
            // Moves observation to the current footer's title LiveData. With no footer, null is
            // registered and nothing is observed for id 1.
            updateLiveDataRegistration(1, footerTitleLive);
            // The case flags come from pending data but apply to both the title and the subtitle
            // text; without pending data both stay false.
            if (pendingData != null) {
                lowerCaseTitle = pendingData.isLowerCaseTitle();
                upperCaseTitle = pendingData.isUpperCaseTitle();
            }
            footerTitleLiveValue = footerTitleLive != null ? footerTitleLive.getValue() : null;

            if ((dirtyFlags & 0x18L) != 0) {
                SpacingLevel spacing = null;
                boolean showDate = false;
                if (pendingData != null) {
                    spacing = pendingData.getSpacing();
                    // The corner radius is carried in pendingCardColumns and applied by
                    // setCardRadius below.
                    pendingCardColumns = pendingData.getCornerRadius();
                    subtitleVisible = pendingData.isShowBody();
                    pendingCardBackgroundColor = pendingData.getBackgroundColor();
                    showDate = pendingData.isShadowEnabled();
                    bodyStyle = pendingData.createBodyStyle();
                    titleTextStyle = pendingData.createTitleTextStyle();
                }
                if (spacing != null) {
                    cellPaddingLeft = spacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    cellPaddingRight = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                }
                if (showDate) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                // Cards with a shadow are raised to elevation 6; others are flat at 0.
                pendingCardElevation = showDate ? 6 : 0;
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            dirtyFlags |= 0x80L;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            TextUtils.isEmpty(null);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            DataBindingPropertiesKt.setLeftPadding((CardView) this.card, cellPaddingLeft);
            DataBindingPropertiesKt.setRightPadding((CardView) this.card, cellPaddingRight);
            DataBindingPropertiesKt.setCardRadius((CardView) this.card, pendingCardColumns);
            ((CardView) this.card).setCardBackgroundColor(pendingCardBackgroundColor);
            // The card and the root layout receive the same background color, so a pending-data
            // change repaints both together.
            this.rootLayout.setBackground(new ColorDrawable(pendingCardBackgroundColor));
            DataBindingPropertiesKt.setTextStyle(this.title, titleTextStyle);
            DataBindingPropertiesKt.updateVisibility((TextView) this.subtitle, subtitleVisible);
            DataBindingPropertiesKt.setTextStyle((TextView) this.subtitle, bodyStyle);
            // setElevation exists only from API level 21, so older devices keep their current
            // elevation.
            if (getBuildSdkInt() >= 21) {
                ((CardView) this.card).setElevation(pendingCardElevation);
            }
        }
        // These are the footer-owned views: icon, badge model and root click listener. With no
        // footer, the handler passed is null and the badge receives a null model.
        if ((dirtyFlags & 0x14L) != 0) {
            DataBindingPropertiesKt.updateVisibility(this.icon, footerThumbIconVisible);
            DataBindingPropertiesKt.loadImage(this.icon, footerThumbIconValue, null, null, null, null, false, false);
            ((SectionBinding2) this.contentBinding).setViewModel(footerModel);
            DataBindingPropertiesKt.setClickListener(this.rootLayout, viewModelClickHandler);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The subtitle text is the footer description cased by the pending data's flags, so it
            // is refreshed when either input changes (0x1c).
            DataBindingPropertiesKt.updateText((TextView) this.subtitle, footerDescription, upperCaseTitle, lowerCaseTitle);
        }
        // The title text and visibility also follow the footer title LiveData (0x2), so live
        // title changes reach it; the title is shown only when it has text.
        if ((dirtyFlags & 0x1eL) != 0) {
            DataBindingPropertiesKt.updateVisibility(this.title, !TextUtils.isEmpty(footerTitleLiveValue));
            DataBindingPropertiesKt.updateText(this.title, footerTitleLiveValue, upperCaseTitle, lowerCaseTitle);
        }
        executeBindingsOn(contentBinding);
    }


    /**
     * Forwards clicks on the root layout to the footer item stored in ViewModel, which
     * executeBindings updates before attaching the handler.
     */
    public static class ClickHandler implements View.OnClickListener {
        public IconBannerItem ViewModel;

        @Override
        public void onClick(View arg0) {
            ViewModel.onClick(arg0);
        }
    }
}
