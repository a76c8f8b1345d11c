/*
 * Binds a BaseProfileItem to a card made of a floating action button, an image view and a root
 * layout, tracking pending work as bits in mDirtyFlags. Setting the model, invalidating, or a
 * change in either of two observed fields of the model's image source ORs a bit in and requests a
 * rebind. executeBindings then snapshots and clears the bits and updates only the views whose
 * masks overlap them. Bit 1 is the URI field, bit 2 the image-name field, bit 4 the model and bit
 * 8 a full invalidation. The FAB's click handler is a lazily created FabClickListener that is
 * reused and forwards clicks to the current model.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.ess7.R;

import app.media.ImageSource;
import app.ui.table.BaseProfileItem;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;

public class FabImageBinding2 extends CardItemBindingBase {

    /**
     * Created on the first bind with a non-null model, then reused; each such bind re-points its
     * viewModel at the current model.
     */
    public FabClickListener mFabListener;
    /**
     * Pending-change bits, changed under synchronized(this) outside the constructor; zero means
     * the views match the model.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    public FabImageBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    /**
     * views holds the three views found by mapBindings: index 0 is the root layout, 1 the image
     * view and 2 the FAB. The 2 passed up matches the two updateRegistration slots used below.
     */
    private FabImageBinding2(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 2, (FloatingActionButton) views[2], (ImageView) views[1], 10);
        mDirtyFlags = -1L;
        ((FloatingActionButton) fabView).setTag(null);
        ((ImageView) imageView).setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with the full-invalidation bit 8 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only variable id 1, the model, is accepted; any other id returns false so the caller
        // knows it was not handled.
        if (1 == variableId) {
            model = (BaseProfileItem) value;
            synchronized (this) {
                // Bit 4 lies in the 0xc, 0xd and 0xe masks, so a new model refreshes the FAB, the
                // URI image and the named image.
                mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so a change reported while views are being updated
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseProfileItem profileItem = (BaseProfileItem) model;
        // Needs a starting value for Java's definite-assignment rule, because the outermost else
        // branch below does not assign it.
        int accentColor = 0;
        int iconColor;
        LocalImageResource fabImage;
        FabClickListener fabListener;
        int cardColor;
        Uri imageUri;
        LocalImageResource placeholder;
        String imageName;
        // 0xf covers every bit, and each inner mask picks one group of views. For example, flags
        // of 2 (only the name field changed) skip the 0xc and 0xd blocks and compute only the
        // image name and placeholder.
        if ((0xfL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xcL) != 0L) {
                CardStyle style;
                TableController controller;
                if (profileItem != null) {
                    iconColor = profileItem.table.getStyle().getLightTextColor();
                    style = profileItem.profileHeader;
                    // This is a one-off read of the model's picture resource. This binding does not
                    // observe later changes to it.
                    fabImage = (LocalImageResource) profileItem.pictureProvider.getValue();
                    controller = profileItem.table;
                    fabListener = mFabListener;
                    if (fabListener == null) {
                        fabListener = new FabClickListener();
                        mFabListener = fabListener;
                    }
                    // The shared listener is re-pointed before it is attached, so clicks reach the
                    // model bound in this pass.
                    fabListener.viewModel = profileItem;
                } else {
                    iconColor = 0;
                    controller = null;
                    fabListener = null;
                    fabImage = null;
                    style = null;
                }
                // With no model, every colour falls to 0 and the listener and FAB image stay null,
                // so the FAB setters below receive nulls.
                cardColor = style != null ? style.getBackgroundColor() : 0;
                CardStyle controllerStyle;
                if (controller != null) {
                    controllerStyle = controller.getStyle();
                } else {
                    controllerStyle = null;
                }
                if (controllerStyle != null) {
                    accentColor = controllerStyle.getAccentColor();
                } else {
                    accentColor = 0;
                }
            } else {
                iconColor = 0;
                accentColor = 0;
                cardColor = 0;
                fabListener = null;
                fabImage = null;
            }
            ImageSource imageSource;
            if (profileItem != null) {
                imageSource = profileItem.settings;
            } else {
                imageSource = null;
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField imageUriField;
                if (imageSource != null) {
                    imageUriField = imageSource.uri;
                } else {
                    imageUriField = null;
                }
                // Moves observation slot 0 to the current URI field, or drops it when there is
                // none. Later changes to that field arrive in onFieldChange as local field 0 and
                // set bit 1.
                updateRegistration(0, imageUriField);
                if (imageUriField != null) {
                    imageUri = (Uri) imageUriField.get();
                } else {
                    imageUri = null;
                }
            } else {
                imageUri = null;
            }
            long nameFlags = dirtyFlags & 0xeL;
            if (nameFlags != 0L) {
                ObservableField imageNameField;
                if (imageSource != null) {
                    imageNameField = imageSource.imageUrl;
                } else {
                    imageNameField = null;
                }
                // Slot 1 follows the current image-name field in the same way, and its changes set
                // bit 2.
                updateRegistration(1, imageNameField);
                if (imageNameField != null) {
                    imageName = (String) imageNameField.get();
                } else {
                    imageName = null;
                }
            } else {
                imageName = null;
            }
            // The fallback resource is taken only when the name is being rebound and a model
            // exists.
            if (nameFlags != 0L && profileItem != null) {
                placeholder = profileItem.avatarFallback;
            } else {
                placeholder = null;
            }
        } else {
            iconColor = 0;
            cardColor = 0;
            imageUri = null;
            fabListener = null;
            fabImage = null;
            imageName = null;
            placeholder = null;
        }

        if ((0xcL & dirtyFlags) != 0L) {
            // Tint lists are applied only on API 21 or newer; on older builds the FAB keeps its
            // existing tints.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((FloatingActionButton) fabView).setBackgroundTintList(ColorStateList.valueOf(accentColor));
                ((FloatingActionButton) fabView).setImageTintList(ColorStateList.valueOf(iconColor));
            }

            DataBindingPropertiesKt.setClickListener((FloatingActionButton) fabView, fabListener);
            DataBindingPropertiesKt.setFabImage((FloatingActionButton) fabView, fabImage, null);
            // A new ColorDrawable is built on every style rebind; a cardColor of 0 gives a fully
            // transparent background.
            rootLayout.setBackground(new ColorDrawable(cardColor));
        }

        if ((0xeL & dirtyFlags) != 0L) {
            // Runs for bits 2, 4 or 8. A URI-only change (bit 1) leaves the name-based image
            // request alone.
            DataBindingPropertiesKt.loadImage((ImageView) imageView, imageName, placeholder, null, null, null, false, false);
        }

        if ((dirtyFlags & 0xdL) != 0L) {
            // When both images are dirty, as on the first bind with bit 8, this URI load runs
            // after the name-based load.
            DataBindingPropertiesKt.loadImageUri((ImageView) imageView, imageUri, null, null);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        // Slot 0 is the URI field and slot 1 the name field; any other slot returns false. Only
        // fieldId 0, the id sent for a whole-value change, marks the binding dirty.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            } else {
                ObservableField field = (ObservableField) object;
                boolean changed = handled;
                if (fieldId == 0) {
                    changed = handled;
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                        changed = true;
                    }
                }

                return changed;
            }
        } else {
            ObservableField field = (ObservableField) object;
            boolean changed = handled;
            if (fieldId == 0) {
                changed = handled;
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    changed = true;
                }
            }

            return changed;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 8, means a bind is still outstanding.
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 8 lies in every mask that
            // executeBindings tests.
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

    /**
     * Forwards each FAB click to the model assigned during the latest bind.
     */
    public static class FabClickListener implements View.OnClickListener {
        public BaseProfileItem viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onViewClick(view);
        }
    }

}
