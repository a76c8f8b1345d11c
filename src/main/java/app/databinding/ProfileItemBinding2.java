/*
 * Binds a ProfilePictureItem to a profile card showing a name, a caption and either a placeholder
 * avatar or a loaded image. The item arrives through setVariable (dirty bit 0x8). Three
 * ObservableFields reached from it are observed as local fields: the image uri (0, bit 0x1), the
 * image url (1, bit 0x2) and the caption (2, bit 0x4). executeBindings reads the item and those
 * fields into locals and records the branches it took as extra bits in its local copy of the
 * flags. It then pushes each value to its views only when a mask covering that value's inputs is
 * set. A nested ClickHandler is created once, kept in mClickHandler, and pointed at the current
 * item whenever the item is selected.
 */
package app.databinding;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renmetix.androidcore.android.CircularImageView;
import app.media.ImageSource;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.ProfilePictureItem;

public class ProfileItemBinding2 extends CardItemBindingBase {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CircularImageView imageView;
    @NonNull
    public final TextView nameText;
    /**
     * Reused across rebinds; its value is swapped to the current item instead of allocating a new
     * listener on each pass.
     */
    public ClickHandler mClickHandler;

    public ProfileItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects six tagged views: 0 container, 1 caption TextView, 2 content
        // layout, 3 the avatar that shows the placeholder, 4 image view, 5 name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ProfileItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three observables registered in executeBindings at
        // indices 0 to 2; the avatar and caption views are handed to the base class.
        super(bindingComponent, root, 3, (CircularImageView) bindings[3], (TextView) bindings[1]);
        ((CircularImageView) this.avatar).setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.imageView = (CircularImageView) bindings[4];
        this.imageView.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        ((TextView) this.thumb).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 passes every mask used in executeBindings (0x1f, 0x18, 0x1c, 0x1b, 0x1a,
                // 0x19), forcing a full pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Bit 0x8 lies inside every mask in executeBindings, so a new item refreshes all views and
        // re-registers all three observables.
        if (1 == variableId) {
            this.item = (ProfilePictureItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match the indices passed to updateRegistration in
        // executeBindings: 0 uri, 1 url, 2 caption.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSource((ObservableField<Uri>) object, fieldId);
            case 1 :
                return onChangeViewModelSourceUrl((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCaptionField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSource(ObservableField<Uri> ViewModelSource, int fieldId) {
        // A uri change marks bit 0x1. It reaches the source block and the uri image load, but not
        // the url image load, since 0x1 & 0x1a is 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceUrl(ObservableField<String> ViewModelSourceUrl, int fieldId) {
        // A url change marks bit 0x2. Because 0x2 & 0x19 is 0, the uri is then re-read only
        // through the 0x800 branch when the url is null.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaptionField(ObservableField<String> ViewModelCaptionField, int fieldId) {
        // Bit 0x4 reaches only the caption read and the caption text, both under mask 0x1c.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock. Bits above 0x10 are added only to this
        // local copy, so they steer this pass alone.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSourceUrlGet = null;
        ObservableField<Uri> viewModelSource = null;
        LocalImageResource viewModelPlaceholder = null;
        java.lang.String viewModelCaptionFieldGet = null;
        boolean viewModelSelected = false;
        TextStyle viewModelBodyFont = null;
        CardStyle viewModelStyle = null;
        ImageSource viewModelSource2 = null;
        ObservableField<String> viewModelCaptionField = null;
        Uri viewModelSourceGet = null;
        ObservableField<String> viewModelSourceUrl = null;
        boolean viewModelSourceBoolean = false;
        boolean viewModelSourceUrlGetNull = false;
        ProfilePictureItem viewModel = (ProfilePictureItem) item;
        int viewModelStyleTextBackgroundColor = 0;
        int viewModelSelectedViewAttrSelectableItemBackground = 0;
        java.lang.String viewModelTitle = null;
        ClickHandler viewModelOnClickAndroidViewViewJavaLangObjectViewModel = null;
        TextStyle viewModelStyleCreateTitleTextStyle = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Item fields are read only when the item or everything changed; a null item leaves
            // selected false and the title and fonts null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.selected;
                        // read viewModel.style
                        viewModelStyle = viewModel.table.getStyle();
                        // read viewModel.bodyFont
                        viewModelBodyFont = viewModel.bodyFont;
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // The 0x100 bit set here when the item is selected is what later builds the
                    // click handler.
                    if ((dirtyFlags & 0x18L) != 0) {
                        if (viewModelSelected) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // Selected items get the theme's selectable item background attribute;
                    // unselected ones get 0, which the foreground code below turns into a
                    // transparent ColorDrawable.
                    if (viewModelSelected) {
                        // read android.R.attr.selectableItemBackground
                        viewModelSelectedViewAttrSelectableItemBackground = android.R.attr.selectableItemBackground;
                    }
                    else {
                        viewModelSelectedViewAttrSelectableItemBackground = 0;
                    }


                    if (viewModelStyle != null) {
                        // read viewModel.style.createTitleTextStyle()
                        viewModelStyleCreateTitleTextStyle = viewModelStyle.createTitleTextStyle();
                        // read viewModel.style.textBackgroundColor
                        viewModelStyleTextBackgroundColor = viewModelStyle.getTextBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // The caption comes from the item's secondaryText field and is read under mask
                    // 0x1c: a caption change, an item change or a full rebind.
                    if (viewModel != null) {
                        // read viewModel.captionField
                        viewModelCaptionField = viewModel.secondaryText;
                    }
                    // Re-registered on each such pass so the binding follows the current item's
                    // field; a null field leaves the caption null.
                    updateRegistration(2, viewModelCaptionField);


                    if (viewModelCaptionField != null) {
                        // read viewModel.captionField.get()
                        viewModelCaptionFieldGet = viewModelCaptionField.get();
                    }
            }
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.source
                        viewModelSource2 = viewModel.settings;
                    }

                    // The uri is read here only when it or the item changed (0x19); otherwise the
                    // 0x800 branch below may still need it.
                    if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModelSource2 != null) {
                            // read viewModel.source.uri
                            viewModelSource = viewModelSource2.uri;
                        }
                        updateRegistration(0, viewModelSource);


                        if (viewModelSource != null) {
                            // read viewModel.source.uri.get()
                            viewModelSourceGet = viewModelSource.get();
                        }
                    }


                    if (viewModelSource2 != null) {
                        // read viewModel.source.url
                        viewModelSourceUrl = viewModelSource2.imageUrl;
                    }
                    // The url is read on every 0x1b pass because its presence decides visibility,
                    // even when only the uri changed.
                    updateRegistration(1, viewModelSourceUrl);


                    if (viewModelSourceUrl != null) {
                        // read viewModel.source.url.get()
                        viewModelSourceUrlGet = viewModelSourceUrl.get();
                    }


                    // read viewModel.source.url.get() != null
                    viewModelSourceUrlGetNull = (viewModelSourceUrlGet) != (null);
                    // 0x1000 records that a url exists; 0x800 records that it does not and
                    // triggers the uri fallback below.
                    if ((dirtyFlags & 0x1bL) != 0) {
                        if (viewModelSourceUrlGetNull) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.placeholder
                        viewModelPlaceholder = viewModel.avatarFallback;
                    }
            }
        }

        // Only without a url does the uri decide visibility. Example: if the url changes to null
        // (flags 0x2), 0x2 & 0x19 is 0, so the uri was not read above. This branch reads it,
        // re-registers slot 0 and sets viewModelSourceBoolean to whether the uri holds a value.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModelSource2 != null) {
                    // read viewModel.source.uri
                    viewModelSource = viewModelSource2.uri;
                }
                updateRegistration(0, viewModelSource);


                if (viewModelSource != null) {
                    // read viewModel.source.uri.get()
                    viewModelSourceGet = viewModelSource.get();
                }


                // read viewModel.source.uri.get() != null
                viewModelSourceBoolean = (viewModelSourceGet) != (null);
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // Bit 0x100 is set only when selected is true, which needs a non-null item, so an
                // installed handler always has a non-null value.
                if (viewModel != null) {
                    viewModelOnClickAndroidViewViewJavaLangObjectViewModel = mClickHandler;
                    if (viewModelOnClickAndroidViewViewJavaLangObjectViewModel == null) {
                        viewModelOnClickAndroidViewViewJavaLangObjectViewModel = new ClickHandler();
                        mClickHandler = viewModelOnClickAndroidViewViewJavaLangObjectViewModel;
                    }
                    viewModelOnClickAndroidViewViewJavaLangObjectViewModel.value = viewModel;
                }
        }
        // only a selected item reacts to clicks
        if ((dirtyFlags & 0x18L) == 0 || !viewModelSelected) {
            viewModelOnClickAndroidViewViewJavaLangObjectViewModel = null;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // from here on this flag means an image is available from either the url or the uri
            if (viewModelSourceUrlGetNull) {
                viewModelSourceBoolean = true;
            }
            // Example: a null url with a set uri gives true through the 0x800 branch; a set url
            // gives true here regardless of the uri; both null leaves false.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModelSourceBoolean) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A nonzero attribute is resolved against the avatar's theme to a drawable, and the
            // TypedArray is recycled right after, as the platform requires. A value of 0 yields a
            // transparent ColorDrawable foreground instead.
            if (viewModelSelectedViewAttrSelectableItemBackground != 0) {
                TypedArray attrs = this.avatar.getContext().obtainStyledAttributes(new int[] {viewModelSelectedViewAttrSelectableItemBackground});
                ((CircularImageView) this.avatar).setForeground(attrs.getDrawable(0));
                attrs.recycle();
            } else {
                ((CircularImageView) this.avatar).setForeground(new ColorDrawable(viewModelSelectedViewAttrSelectableItemBackground));
            }
            // The placeholder was read under 0x1a, which includes every 0x18 case, so here it
            // always reflects the current item.
            DataBindingPropertiesKt.loadLocalImage((CircularImageView) this.avatar, viewModelPlaceholder, null);
            this.container.setBackground(new ColorDrawable(viewModelStyleTextBackgroundColor));
            DataBindingPropertiesKt.setClickListener(this.contentLayout, viewModelOnClickAndroidViewViewJavaLangObjectViewModel);
            TextViewBindingAdapter.setText(this.nameText, viewModelTitle);
            DataBindingPropertiesKt.applyTextStyle(this.nameText, viewModelBodyFont);
            DataBindingPropertiesKt.setClickListener(this.nameText, viewModelOnClickAndroidViewViewJavaLangObjectViewModel);
            // The caption view takes the style's title text style, while the name above uses the
            // item's body font.
            DataBindingPropertiesKt.applyTextStyle((TextView) this.thumb, viewModelStyleCreateTitleTextStyle);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // the placeholder avatar is shown only while no image is available
            ((CircularImageView) this.avatar).setVisibility(((viewModelSourceBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            this.imageView.setVisibility(((viewModelSourceBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // A url-only change (0x2) reloads from the url with the placeholder. When this load and
        // the uri load both run in one pass, the url load is issued first.
        if ((dirtyFlags & 0x1aL) != 0) {

            DataBindingPropertiesKt.loadImage(this.imageView, viewModelSourceUrlGet, viewModelPlaceholder, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            DataBindingPropertiesKt.loadUriImage(this.imageView, viewModelSourceGet, null, null);
        }
        // Caption text runs under 0x1c, so a uri or url change alone leaves it untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText((TextView) this.thumb, viewModelCaptionFieldGet);
        }
    }
    /**
     * Forwards clicks to the item it currently points at; being a static nested class, it holds no
     * reference to the binding.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        public ProfilePictureItem value;

        @Override
        public void onClick(android.view.View view) {
            // Calls onViewClick on the item that was set during the last pass in which the item
            // was selected.
            this.value.onViewClick(view);
        }
    }
    // dirty flags: 0x1 viewModel.source.uri, 0x2 viewModel.source.url, 0x4 viewModel.captionField,
    // 0x8 viewModel, 0x10 rebind everything; higher bits record the branches taken during a rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
