/*
 * Binds a GroupImagePickerItem to a layout holding a floating action button and an image view.
 * Setting the item, invalidateAll, or a change in one of three watched observables sets a bit in
 * dirtyFlags. executeBindings later reads and clears those bits, recomputes only the values whose
 * mask they hit, and pushes them to the views. The button takes its icon, tints and click target
 * from the item and its visibility from item.visible. The image view loads from the URL or URI of
 * item.settings and is shown when either exists, and a reused FabClickListener forwards button
 * clicks to item.settings.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.ess7.R;
import app.media.ImageSource;
import app.ui.table.GroupImagePickerItem;
import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;

import java.util.Objects;

@SuppressWarnings({"unused", "hiding", "unchecked"})
public class FabImageBinding extends CardItemBindingBase {

    // Created on the first bind with a non-null item and reused afterwards; each bind only swaps
    // its viewModel, so the button keeps one listener instance.
    public FabClickListener clickHandler;
    // Bits: 0x1 image URI changed, 0x2 image URL changed, 0x4 visible changed, 0x8 item replaced,
    // 0x10 full rebind; 0x20 and 0x40 are only set on the local copy inside executeBindings. The
    // -1 start value is replaced by 0x10 when the constructor calls invalidateAll.
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public FabImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings resolves the tagged views into an array: index 0 the root layout, 1 the
        // image view, 2 the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FabImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can watch, matching the local field ids
        // 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3,
                (FloatingActionButton) bindings[2],
                (ImageView) bindings[1],
                8
        );

        ((FloatingActionButton) this.primaryView).setTag(null);

        // Root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        ((ImageView) this.secondaryView).setTag(null);

        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view later.
        root.setTag(R.id.dataBinding, this);

        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the item, is accepted; any other id returns false so the caller
        // knows it was not handled.
        if (1 == variableId) {
            this.viewModel = (GroupImagePickerItem) variable;
            synchronized (this) {
                // Bit 0x8 is part of every mask in executeBindings, so all values are re-read from
                // the new item.
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and queues another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        GroupImagePickerItem item = (GroupImagePickerItem) viewModel;

        // Local variables
        ImageSource image;
        int hasUrl;
        LocalImageResource iconResource;
        int accentColor;
        int fabBackgroundColor;
        boolean fabVisible;
        FabClickListener viewModelOnClick;
        ObservableField imageUri;
        String url;
        int backgroundColor;
        Uri uri;
        // 0x1f covers every input bit; when none is set all locals keep their defaults and no view
        // is touched.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x1b is URI, URL, item and full rebind, every input that can change whether the
            // image is shown.
            long imageDirty = dirtyFlags & 0x1bL;
            if (imageDirty != 0L) {
                if (item != null) {
                    image = item.settings;
                } else {
                    image = null;
                }
                // The URI is read and registered only when the URI, the item or a full rebind is
                // dirty (0x19); a URL-only change leaves uri null at this point.
                if ((dirtyFlags & 0x19L) != 0L) {
                    if (image != null) {
                        imageUri = image.uri;
                    } else {
                        imageUri = null;
                    }
                    // Registering as local field 0 makes a later change of this field arrive in
                    // onFieldChange case 0.
                    updateRegistration(0, imageUri);
                    if (imageUri != null) {
                        uri = (Uri) imageUri.get();
                    } else {
                        uri = null;
                    }
                } else {
                    imageUri = null;
                    uri = null;
                }
                ObservableField imageUrl;
                if (image != null) {
                    imageUrl = image.imageUrl;
                } else {
                    imageUrl = null;
                }
                updateRegistration(1, imageUrl);
                if (imageUrl != null) {
                    url = (String) imageUrl.get();
                } else {
                    url = null;
                }
                if (url != null) {
                    hasUrl = 1;
                } else {
                    hasUrl = 0;
                }
                // Records which branch of the visibility rule applies: 0x40 when a URL exists,
                // 0x20 when the URI must decide.
                if (imageDirty != 0L) {
                    if (hasUrl != 0) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                hasUrl = 0;
                imageUri = null;
                uri = null;
                url = null;
                image = null;
            }
            if ((dirtyFlags & 0x18L) != 0L) {
                IconType icon;
                TableController controller;
                if (item != null) {
                    viewModelOnClick = clickHandler;
                    if (viewModelOnClick == null) {
                        viewModelOnClick = new FabClickListener();
                        clickHandler = viewModelOnClick;
                    }
                    viewModelOnClick.viewModel = item;
                    icon = item.icon;
                    controller = item.table;
                } else {
                    viewModelOnClick = null;
                    icon = null;
                    controller = null;
                }
                iconResource = icon != null ? icon.getImageResource() : null;
                CardStyle cardStyle;
                if (controller != null) {
                    cardStyle = controller.getStyle();
                } else {
                    cardStyle = null;
                }
                if (cardStyle != null) {
                    accentColor = cardStyle.getAccentColor();
                    backgroundColor = cardStyle.getBackgroundColor();
                    fabBackgroundColor = cardStyle.getThemeColor();
                } else {
                    fabBackgroundColor = 0;
                    accentColor = 0;
                    backgroundColor = 0;
                }
            } else {
                fabBackgroundColor = 0;
                accentColor = 0;
                backgroundColor = 0;
                viewModelOnClick = null;
                iconResource = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableBoolean fabVisibleField;
                if (item != null) {
                    fabVisibleField = item.visible;
                } else {
                    fabVisibleField = null;
                }
                updateRegistration(2, fabVisibleField);
                if (fabVisibleField != null) {
                    fabVisible = fabVisibleField.get();
                } else {
                    fabVisible = false;
                }
            } else {
                fabVisible = false;
            }
        } else {
            fabVisible = false;
            imageUri = null;
            url = null;
            uri = null;
            iconResource = null;
            viewModelOnClick = null;
            backgroundColor = 0;
            image = null;
            fabBackgroundColor = 0;
            accentColor = 0;
            hasUrl = 0;
        }
        // The image is shown when it has a URL or a local URI.
        boolean imageVisible;
        // Re-reads the URI because a URL-only change skipped it above; for example, when the URL
        // turns null while the item still has a URI, 0x20 is set, uri is read here and
        // imageVisible becomes true.
        if ((0x20L & dirtyFlags) != 0L) {
            if (image != null) {
                imageUri = image.uri;
            }
            updateRegistration(0, imageUri);
            if (imageUri != null) {
                uri = (Uri) imageUri.get();
            }
            imageVisible = uri != null;
        } else {
            imageVisible = false;
        }
        long imageVisibleDirty = dirtyFlags & 0x1bL;
        // With a URL the image is visible regardless of the URI; when no image input is dirty the
        // value is reset and the image view is not updated.
        if (imageVisibleDirty != 0L) {
            if (hasUrl != 0) {
                imageVisible = true;
            }
        } else {
            imageVisible = false;
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // The tint lists are skipped below API 21. A missing card style leaves the colors at
            // 0, which is fully transparent.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((FloatingActionButton) this.primaryView).setBackgroundTintList(ColorStateList.valueOf(fabBackgroundColor));
                ((FloatingActionButton) this.primaryView).setImageTintList(ColorStateList.valueOf(accentColor));
            }
            DataBindingPropertiesKt.setClickListener((FloatingActionButton) this.primaryView, viewModelOnClick);
            DataBindingPropertiesKt.loadIcon((FloatingActionButton) this.primaryView, iconResource, null);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((0x1cL & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setVisible((FloatingActionButton) this.primaryView, fabVisible);
        }
        if (imageVisibleDirty != 0L) {
            DataBindingPropertiesKt.setVisible((ImageView) this.secondaryView, imageVisible);
        }
        // 0x1a is URL, item or full rebind, and 0x19 below is URI, item or full rebind, so each
        // loader runs only when its own source may have changed.
        if ((0x1aL & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.loadImage((ImageView) this.secondaryView, url, null, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            DataBindingPropertiesKt.loadUriImage((ImageView) this.secondaryView, uri, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls: 0 URI, 1 URL, 2 visible. Only field
        // id 0, a change of the whole value, marks a bit; other ids return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0: {
                ObservableField imageUri = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                ObservableField imageUrl = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                ObservableBoolean fabVisible = (ObservableBoolean) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a bit from setVariable, onFieldChange or invalidateAll is still waiting for
        // executeBindings.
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
            // 0x10 is part of every mask in executeBindings, so it forces all views to rebind;
            // assigning rather than or-ing drops pending bits that 0x10 already covers.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    // Click target for the button; executeBindings sets viewModel before the listener is attached.
    public static class FabClickListener implements View.OnClickListener {
        public GroupImagePickerItem viewModel;

        @Override
        public void onClick(View view) {
            GroupImagePickerItem item = viewModel;
            // Throws NullPointerException if clicked before any item was bound; the Kotlin check
            // throws if the view is null.
            Objects.requireNonNull(item);
            Intrinsics.checkNotNullParameter(view, "view");
            item.settings.onViewClick(view);
        }
    }
}
