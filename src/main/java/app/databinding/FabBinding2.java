/*
 * Binds one floating action button to a ProfileDetailActionsItem.ActionButton model. setVariable
 * stores the model and marks it dirty, and executeBindings later copies the model's two tint
 * colors, its image and a click handler onto the button. A single long of dirty bits, guarded by
 * this object's lock, records what must be re-applied between those two calls.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.ess7.R;

import java.util.Objects;

import app.ui.DataBindingPropertiesKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.table.ProfileDetailActionsItem;
import app.style.LocalImageResource;

public class FabBinding2 extends FabBinding {
    public FabClickHandler clickHandler;
    // Bits: 0x1 model, 0x2 full rebind.
    public long dirtyFlags = -1L;

    public FabBinding2(DataBindingComponent dataBindingComponent, View view) {
        // Only one view is mapped from the layout, and index 0 of the result is the button itself.
        super(dataBindingComponent, view, 0, (FloatingActionButton) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        fab.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial all-ones flags with just the full-rebind bit 0x2, so the first
        // executeBindings still applies every property.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.model = (ProfileDetailActionsItem.ActionButton) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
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
        synchronized (this) {
            // Snapshot and clear under the lock, so a flag set by setVariable during this pass is
            // kept for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileDetailActionsItem.ActionButton model = this.model;
        // Mask 3 covers both bits, so either a new model or a full rebind re-applies every
        // property.
        long modelFlags = dirtyFlags & 3L;
        int backgroundTint = 0;
        int imageTint;
        LocalImageResource image;
        FabClickHandler clickHandler;
        if (modelFlags != 0L && model != null) {
            backgroundTint = model.textColor;
            imageTint = model.badge;
            image = (LocalImageResource) model.label.getValue();
            clickHandler = this.clickHandler;
            // One handler instance is reused across rebinds, and only its target model is swapped.
            if (clickHandler == null) {
                clickHandler = new FabClickHandler();
                this.clickHandler = clickHandler;
            }
            clickHandler.value = model;
        } else {
            // With no model the button gets tint 0 for both lists, no image and a null click
            // listener.
            imageTint = 0;
            image = null;
            clickHandler = null;
        }
        if (modelFlags != 0L) {
            // Tint lists are set only on API 21 and later.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                fab.setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
                fab.setImageTintList(ColorStateList.valueOf(imageTint));
            }
            DataBindingPropertiesKt.setClickListener(fab, clickHandler);
            DataBindingPropertiesKt.loadFabImage(fab, image, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered by this binding, so field changes never mark it dirty.
        return false;
    }

    public static class FabClickHandler implements View.OnClickListener {
        public ProfileDetailActionsItem.ActionButton value;

        @Override
        public void onClick(View view) {
            ProfileDetailActionsItem.ActionButton button = this.value;
            // Throws if the button is clicked before any model was bound; otherwise it forwards
            // the view, with null as the second argument, to the model's onClick function.
            Objects.requireNonNull(button);
            Intrinsics.checkNotNullParameter(view, "view");
            button.onClick.invoke(view, null);
        }
    }
}
