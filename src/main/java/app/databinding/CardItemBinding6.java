/*
 * Binds a card cell to two variables, a title-thumbnail item and a card style model, and pushes
 * their values into a CardView, its inner layout, a title text view and an included badge binding.
 * setVariable records which input changed as a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs are dirty. Bit 1 stands for the item, bit 2 for the card model and bit 4 for a full
 * rebind from invalidateAll, so every view mask includes 4. The included badge binding shares this
 * binding's lifecycle owner, pending state and invalidation.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.badge.ContextBadge;
import com.ortec.ess7.R;
import app.channel.grid.TitleThumbItem;
import app.ui.model.MinimalCard;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class CardItemBinding6 extends CardItemBindingBase {

    /**
     * Describes the one included layout: the view at binding index 1 hosts the badge layout, whose
     * binding lands at index 3 of the four mapped bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 4
     * before any binding runs; bits 8 and 16 are only set locally inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created on the first bind that has an item and reused afterwards, with only its presenter
     * swapped on each rebind.
     */
    public CardClickListener cardClickListener;

    public final ConstraintLayout contentLayout;
    public final TextView titleView;

    public final SectionBinding2 contextBadge;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"context_badge"}, new int[]{3}, new int[]{R.layout.context_badge});
    }

    public CardItemBinding6(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, null));
    }

    private CardItemBinding6(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, view, 0, (CardView) bindings[0]);
        ((CardView) this.cardView).setTag(null);
        // Binding indices follow the mapped layout: 0 the card, 1 the content layout, 2 the title,
        // 3 the included badge.
        this.contentLayout = (ConstraintLayout) bindings[1];
        // The lookup tags that mapBindings used to find each view are cleared once the view is
        // held in a field.
        this.contentLayout.setTag(null);
        this.contextBadge = (SectionBinding2) bindings[3];

        // The included badge binding refers back to this binding.
        if (this.contextBadge != null) {
            setContainedBinding(this.contextBadge);
        }

        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this);
        // Marks a full rebind so the first executeBindings pass fills every view.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 1 is the item and 6 the card model; any other id returns false so the caller
        // knows it was not applied here.
        boolean handled = true;
        if (1 == variableId) {
            item = (TitleThumbItem) value;

            synchronized(this) {
                mDirtyFlags |= 0x1;
            }

            this.notifyPropertyChanged(1);
            // Views are not touched here; the rebind request schedules executeBindings, which
            // reads the bit set above.
            this.requestRebind();
        } else if (6 == variableId) {
            cardModel = (MinimalCard) value;

            synchronized(this) {
                mDirtyFlags |= 0x2;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the same lock setVariable uses, so a change arriving during
            // this pass sets fresh bits for the next rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TitleThumbItem thumbItem = (TitleThumbItem) this.item;
        MinimalCard card = (MinimalCard) this.cardModel;
        SpacingLevel spacing = null;
        TextStyle titleStyle = null;
        float paddingTop;
        float paddingRight;
        ContextBadge badge;
        CardClickListener clickListener;
        boolean lowerCaseTitle;
        boolean upperCaseTitle;
        float paddingBottom;
        int cornerRadius;
        int backgroundColor;
        float paddingLeft;
        boolean descriptionVisible;
        String description;
        int elevation;

        // Mask 7 means any input changed, 5 item or full, 6 card or full. Example: only the item
        // changed, so flags are 1; description, case flags, listener and badge are recomputed, but
        // the card-style block below is skipped and those views keep their values.
        if ((dirtyFlags & 7L) != 0L) {
            if (thumbItem != null) {
                description = thumbItem.getDescription();
            } else {
                description = null;
            }

            // The case flags are read from the card even when only the item changed, because the
            // title text is reapplied together with them whenever any bit is set.
            if (card != null) {
                lowerCaseTitle = card.isLowerCaseTitle();
                upperCaseTitle = card.isUpperCaseTitle();
            } else {
                lowerCaseTitle = false;
                upperCaseTitle = false;
            }

            // Without an item the listener stays null, so the content layout gets a null click
            // handler and the badge a null model.
            if ((dirtyFlags & 5L) != 0L && thumbItem != null) {
                clickListener = this.cardClickListener;
                if (clickListener == null) {
                    clickListener = new CardClickListener();
                    this.cardClickListener = clickListener;
                }

                // The listener forwards clicks to whichever item it was last given here.
                clickListener.presenter = thumbItem;
                badge = thumbItem.getModel();
            } else {
                badge = null;
                clickListener = null;
            }

            long cardFlags = dirtyFlags & 6L;
            if (cardFlags != 0L) {
                boolean shadowEnabled;
                if (card != null) {
                    spacing = card.getSpacing();
                    cornerRadius = card.getCornerRadius();
                    descriptionVisible = card.isShowTitle();
                    backgroundColor = card.getBackgroundColor();
                    shadowEnabled = card.isShadowEnabled();
                    titleStyle = card.createTitleTextStyle();
                } else {
                    titleStyle = null;
                    shadowEnabled = false;
                    cornerRadius = 0;
                    descriptionVisible = false;
                    backgroundColor = 0;
                }

                // Padding comes per side from the card's spacing; with no spacing, or no card,
                // every side is 0.
                if (spacing != null) {
                    paddingBottom = spacing.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                    paddingLeft = spacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = spacing.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    paddingRight = 0.0F;
                    paddingLeft = 0.0F;
                    paddingTop = 0.0F;
                    paddingBottom = 0.0F;
                }

                // Bits 8 and 16 record the shadow branch for this pass only and are not read again
                // below.
                if (cardFlags != 0L) {
                    if (shadowEnabled) {
                        dirtyFlags |= 16L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }

                // Example: shadow enabled gives elevation 6, otherwise 0; it is applied only on
                // SDK 21 and above.
                elevation = shadowEnabled ? 6 : 0;
            } else {
                cornerRadius = 0;
                backgroundColor = 0;
                descriptionVisible = false;
                paddingBottom = 0.0F;
                paddingRight = 0.0F;
                paddingTop = 0.0F;
                paddingLeft = 0.0F;
                elevation = 0;
            }
        } else {
            badge = null;
            clickListener = null;
            cornerRadius = 0;
            backgroundColor = 0;
            elevation = 0;
            descriptionVisible = false;
            upperCaseTitle = false;
            lowerCaseTitle = false;
            paddingBottom = 0.0F;
            paddingRight = 0.0F;
            paddingTop = 0.0F;
            paddingLeft = 0.0F;
            description = null;
        }

        // Card-driven views: corner radius, background color, padding, title visibility from
        // isShowTitle, title text style and elevation.
        if ((dirtyFlags & 6L) != 0L) {
            DataBindingPropertiesKt.setCardRadius((CardView) this.cardView, cornerRadius);
            this.contentLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setPaddingDp(this.contentLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);
            DataBindingPropertiesKt.setVisible(this.titleView, descriptionVisible);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyle);

            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((CardView) this.cardView).setElevation(elevation);
            }
        }

        // Item-driven views: the content layout's click handler and the badge's model.
        if ((dirtyFlags & 5L) != 0L) {
            DataBindingPropertiesKt.setClickListener(this.contentLayout, clickListener);
            this.contextBadge.setViewModel(badge);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Text and case flags come from different variables, so this runs when either one
            // changes.
            DataBindingPropertiesKt.setTextWithCase(this.titleView, description, upperCaseTitle, lowerCaseTitle);
        }

        // Runs every pass, letting the included badge flush its own pending changes after its
        // model was set above.
        executeBindingsOn(this.contextBadge);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included badge observes with the same lifecycle.
        this.contextBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this binding has dirty bits or the included badge does.
        return this.contextBadge.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is contained in masks 5, 6 and 7, so the next pass updates every view.
            this.mDirtyFlags = 4L;
        }

        this.contextBadge.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    /**
     * Reused across rebinds; executeBindings assigns the presenter before attaching the listener
     * to the content layout.
     */
    public static class CardClickListener implements View.OnClickListener {

        public TitleThumbItem presenter;

        @Override
        public void onClick(View view) {
            this.presenter.onClick(view);
        }
    }
}
