/*
 * Drives a birthday cell from a BirthdayItem and an AvatarHeaderStyle, plus two LiveData values
 * read from the item: its selected state and its section-start flag. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock and recomputes only the view properties whose masks they
 * hit. The item supplies the text, click handling, picture and section state, the style supplies
 * colors, text styles and the fallback avatar, and the picture load needs both.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

import app.article.ContactProfile;
import birthday.BirthdayItem;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.DataBindingPropertiesKt;
import ui.grid.AvatarHeaderStyle;

/**
 * Binds a birthday profile cell to its BirthdayItem and its AvatarHeaderStyle; each input sets
 * its own dirty bit so a rebind only touches the views that depend on what changed.
 */
public class ContactCardBinding extends ItemContentBinding {
    /**
     * View handles cast from the mapped bindings array; the same views are also handed to the
     * superclass constructor.
     */
    public final TextView itemTitle;
    public final ImageView itemLoading;
    public final CircularImageView itemPicture;
    public final ConstraintLayout badgeLayout;
    public final TextView mboundView5;
    public final ConstraintLayout rootLayout;
    public final TextView itemAction;
    /**
     * Stored by setVariable with no null check; a null item or style leaves the dependent views
     * bound to null text, zero colors or null styles.
     */
    public BirthdayItem mViewModel;
    public AvatarHeaderStyle mStyle;

    // views
    @NonNull
    public final ConstraintLayout contact;
    // listeners
    public PictureClickListener mItemClickListenerItemClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated view tree and fills an array of eight slots, one per bound
     * view, which the private constructor casts into the view fields.
     */
    public ContactCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ContactCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the selection (selectedState) LiveData and slot 1
        // is the section-start LiveData.
        super(bindingComponent, root, 2,
            (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (CircularImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Slot 3, the clickable contact container, is not handed to the superclass and is stored
        // only here.
        this.itemTitle = (TextView) bindings[6];
        this.itemLoading = (ImageView) bindings[7];
        this.itemPicture = (CircularImageView) bindings[4];
        this.badgeLayout = (ConstraintLayout) bindings[1];
        this.mboundView5 = (TextView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.itemAction = (TextView) bindings[2];
        // Clearing each tag removes the binding marker that inflation left on the view.
        this.itemTitle.setTag(null);
        ((ImageView) this.itemLoading).setTag(null);
        ((CircularImageView) this.itemPicture).setTag(null);
        this.badgeLayout.setTag(null);
        this.contact = (ConstraintLayout) bindings[3];
        this.contact.setTag(null);
        this.mboundView5.setTag(null);
        ((ConstraintLayout) this.rootLayout).setTag(null);
        ((TextView) this.itemAction).setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the field's initial all-ones value with the all bit and schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 0x10 alone hits every mask in executeBindings
            // (0x14, 0x15, 0x16, 0x18 and 0x1c), so it stands in for all of the finer bits.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item and id 6 is the style; any other id returns false, so the
        // caller knows this layout has no such variable.
        if (1 == variableId) {
            mViewModel = (BirthdayItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            mStyle = (AvatarHeaderStyle) variable;
            synchronized(this) {
                dirtyFlags |= 0x8L;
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
        boolean changed = false;
        // The selected-state slot sets bit 0x1 and the section-start slot sets bit 0x2, but only
        // for fieldId 0; any other fieldId or slot returns false and leaves the flags alone.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData viewModelEnabled = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData viewModelLoading = (LiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BirthdayItem viewModel = (BirthdayItem) mViewModel;
        AvatarHeaderStyle style = (AvatarHeaderStyle) mStyle;
        String stringViewModelTitle;
        PictureClickListener viewModelOnClick;
        boolean viewModelLoading;
        boolean viewModelFavorite;
        String stringViewModelProfilePicture;
        String viewModelActionLabel;
        String viewModelSubtitle;
        // Any of the five stored bits leads into the compute step; with none set, every value
        // keeps its empty default.
        if ((0x1fL & dirtyFlags) != 0L) {
            // The title, subtitle, birthday label and click listener depend only on the item, so
            // they are recomputed on 0x4 or 0x10.
            if ((dirtyFlags & 0x14L) != 0L && viewModel != null) {
                stringViewModelTitle = viewModel.getProfile().getFullName();
                viewModelOnClick = mItemClickListenerItemClickAndroidViewViewOnClickListener;
                if (viewModelOnClick == null) {
                    viewModelOnClick = new PictureClickListener();
                    mItemClickListenerItemClickAndroidViewViewOnClickListener = viewModelOnClick;
                }
                // The listener field is created on first use and then reused; repointing it at the
                // current item is what makes taps on a reused cell reach the newly bound item.
                viewModelOnClick.viewModel = viewModel;
                viewModelActionLabel = viewModel.getProfile().getFormattedBirthday();
                viewModelSubtitle = viewModel.getProfile().getJobTitle();
            } else {
                stringViewModelTitle = null;
                viewModelOnClick = null;
                viewModelActionLabel = null;
                viewModelSubtitle = null;
            }
            // Re-registers slot 0 whenever the item or its value changes, so switching items moves
            // the observation to the new item's LiveData; a missing LiveData or a null value
            // unboxes to false.
            if ((dirtyFlags & 0x15L) != 0L) {
                LiveData<Boolean> viewModelLoadingData;
                if (viewModel != null) {
                    viewModelLoadingData = viewModel.getSelectedState();
                } else {
                    viewModelLoadingData = null;
                }
                updateLiveDataRegistration(0, viewModelLoadingData);
                viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingData != null ? viewModelLoadingData.getValue() : null);
            } else {
                viewModelLoading = false;
            }
            // The picture needs the item's profile and the style's fallback together, so it is
            // recomputed on 0x4, 0x8 or 0x10.
            if ((dirtyFlags & 0x1cL) != 0L) {
                ContactProfile viewModelProfile;
                if (viewModel != null) {
                    viewModelProfile = viewModel.getProfile();
                } else {
                    viewModelProfile = null;
                }
                if (viewModelProfile != null) {
                    stringViewModelProfilePicture = viewModelProfile.getPicture();
                } else {
                    stringViewModelProfilePicture = null;
                }
            } else {
                stringViewModelProfilePicture = null;
            }
            // Bits 0x40 (section start) and 0x20 (not a section start) are set only in the local
            // copy, so they steer this pass and never persist into the field.
            long favoriteDirty = dirtyFlags & 0x16L;
            if (favoriteDirty != 0L) {
                if (viewModel != null) {
                    viewModelFavorite = viewModel.isSectionStart();
                } else {
                    viewModelFavorite = false;
                }
                if (favoriteDirty != 0L) {
                    if (viewModelFavorite) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                viewModelFavorite = false;
            }
        } else {
            stringViewModelTitle = null;
            viewModelFavorite = false;
            viewModelOnClick = null;
            viewModelLoading = false;
            viewModelActionLabel = null;
            stringViewModelProfilePicture = null;
            viewModelSubtitle = null;
        }
        long pictureDirty = 0x1cL & dirtyFlags;
        int styleSecondaryColor;
        int styleIconTint;
        IconType iconTypeCheckmarkSelected;
        TextStyle styleActionStyle;
        int stylePrimaryColor;
        TextStyle styleSubtitleStyle;
        LocalImageResource styleAvatarFallback;
        TextStyle styleTitleStyle;
        // Example: setting only the style gives 0x8, which hits 0x1c and 0x18, so the style values
        // are computed and the picture reloads while text, selection and badge stay untouched.
        // Setting only the item gives 0x4: here the style values fall to defaults, but they are
        // not applied, because applying them needs 0x18.
        if (pictureDirty != 0L) {
            if ((dirtyFlags & 0x18L) != 0L && style != null) {
                styleSecondaryColor = style.getBackgroundColor();
                styleTitleStyle = style.createTitleTextStyle();
                iconTypeCheckmarkSelected = IconType.CHECKMARK_SELECTED;
                styleActionStyle = style.createHeaderStyle();
                stylePrimaryColor = style.getThemeColor();
                styleIconTint = style.resolveColor(StyleAttribute.ICON_COLOR);
                styleSubtitleStyle = style.createMetaStyle();
            } else {
                styleSecondaryColor = 0;
                styleTitleStyle = null;
                iconTypeCheckmarkSelected = null;
                styleActionStyle = null;
                stylePrimaryColor = 0;
                styleIconTint = 0;
                styleSubtitleStyle = null;
            }
            if (style != null) {
                // the bundled avatar_fallback, replaced by the style's configured fallback image when it resolves
                styleAvatarFallback = new LocalImageResource("avatar_fallback", null, 2);
                // If the style has no fallback name, or the name resolves to no image, the bundled
                // resource is kept.
                String fallbackName = style.resolveString(StyleAttribute.AVATAR_FALL_BACK);
                LocalImageResource resolved = fallbackName != null ? app.config2.AppConfigImagesKt.resolveImage(style.getRemoteConfig(), fallbackName, null) : null;
                if (resolved != null) {
                    // With mask 1, the copy keeps the resolved image's first property and sets its
                    // second property to the bundled resource.
                    styleAvatarFallback = LocalImageResource.copy$default(resolved, null, styleAvatarFallback, 1);
                }
            } else {
                styleAvatarFallback = null;
            }
        } else {
            styleTitleStyle = null;
            styleSecondaryColor = 0;
            styleAvatarFallback = null;
            styleIconTint = 0;
            iconTypeCheckmarkSelected = null;
            styleActionStyle = null;
            stylePrimaryColor = 0;
            styleSubtitleStyle = null;
        }
        // the section-start LiveData is only observed while the cell is marked as a section start
        boolean viewModelEnabled;
        if ((dirtyFlags & 0x40L) != 0L) {
            LiveData viewModelEnabledData;
            if (viewModel != null) {
                viewModelEnabledData = viewModel.getSectionStart();
            } else {
                viewModelEnabledData = null;
            }
            // When the cell is not a section start, this registration is not touched during this
            // pass and the value counts as false.
            updateLiveDataRegistration(1, viewModelEnabledData);
            viewModelEnabled = ViewDataBinding.safeUnbox(viewModelEnabledData != null ? (Boolean) viewModelEnabledData.getValue() : null);
        } else {
            viewModelEnabled = false;
        }
        long badgeDirty = 0x16L & dirtyFlags;
        // The section header (badge) shows only for a section-start cell whose sectionStart value is
        // true; a missing or null value counts as false.
        boolean badgeVisible = badgeDirty != 0L && viewModelFavorite ? viewModelEnabled : false;
        // Each apply block uses the same mask as the step that computed its values, so defaults
        // from skipped branches are never written to the views.
        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(itemTitle, stringViewModelTitle);
            DataBindingPropertiesKt.setClickListener(contact, viewModelOnClick);
            TextViewBindingAdapter.setText(mboundView5, viewModelSubtitle);
            TextViewBindingAdapter.setText((TextView) itemAction, viewModelActionLabel);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            DataBindingPropertiesKt.applyTextStyle(itemTitle, styleTitleStyle);
            DataBindingPropertiesKt.loadIcon((ImageView) itemLoading, iconTypeCheckmarkSelected, null, styleIconTint);
            // A new ColorDrawable is built on each style change; with no style, color 0 is
            // painted, which is fully transparent.
            badgeLayout.setBackground(new ColorDrawable(stylePrimaryColor));
            DataBindingPropertiesKt.applyTextStyle(mboundView5, styleSubtitleStyle);
            ((ConstraintLayout) rootLayout).setBackground(new ColorDrawable(styleSecondaryColor));
            DataBindingPropertiesKt.applyTextStyle((TextView) itemAction, styleActionStyle);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            DataBindingPropertiesKt.setVisible((ImageView) itemLoading, viewModelLoading);
        }
        if (pictureDirty != 0L) {
            // Loads the profile picture with the style's fallback avatar; the remaining arguments
            // are fixed nulls and false flags.
            DataBindingPropertiesKt.loadImage((CircularImageView) itemPicture, stringViewModelProfilePicture, styleAvatarFallback, null, null, null, false, false);
        }
        if (badgeDirty != 0L) {
            // Example: a change to the sectionStart value sets 0x2, which hits 0x16;
            // isSectionStart returns true, so 0x40 is added, the LiveData is read, and the badge
            // layout's visibility follows its value.
            DataBindingPropertiesKt.setVisible(badgeLayout, badgeVisible);
        }
    }
    // Listener Stub Implementations
    public static class PictureClickListener implements View.OnClickListener {
        /**
         * Assigned in executeBindings before the listener is attached; onClick forwards the tapped
         * view to this item.
         */
        public BirthdayItem viewModel;

        @Override
        public void onClick(View arg0) {
            viewModel.onClick(arg0);
        }
    }
    // dirty flag: 0x1 loading, 0x2 enabled, 0x4 view model, 0x8 style, 0x10 all
    public long dirtyFlags = 0xffffffffffffffffL;
}
