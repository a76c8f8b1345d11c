/*
 * Binds one consent row: a ConsentController gives the switch state and the vendor label, and a
 * CardStyle gives the row background and label text style. setDataModel and setViewModel each OR
 * one bit into mDirtyFlags and request a rebind; executeBindings snapshots and clears the bits and
 * applies only the groups whose bits are set. When the user flips the switch, the new state is
 * handed back to the current controller through the callback.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.article3.ConsentController;
import app.style.CardStyle;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class SwitchRowBinding2 extends SwitchRowBinding  implements com.ortec.ess7.generated.callback.OnCheckedChangeListener.Listener {
    // bit 0: data model, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ConstraintLayout rowLayout;
    /**
     * Created once in the constructor and attached only on a full rebind, so one listener serves
     * the switch for this binding's life.
     */
    public final CompoundButton.OnCheckedChangeListener checkChangeListener;

    public SwitchRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private SwitchRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing here is LiveData-driven, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[1]
            , (TextView) bindings[2]
            );
        this.switchView.setTag(null);
        this.rowLayout = (ConstraintLayout) bindings[0];
        this.rowLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // Callback id 1 identifies this switch when the listener calls back.
        this.checkChangeListener = new com.ortec.ess7.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces all flags with the full-rebind bit, which both masks 0x5 and 0x6 in executeBindings
     * include.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (2 == variableId) {
            setDataModel((ConsentController) variable);
        }
        else if (6 == variableId) {
            setViewModel((CardStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable ConsentController DataModel) {
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CardStyle ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a model set during binding is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataModelConsentVendor = null;
        boolean dataModelConsent = false;
        ConsentController dataModel = mDataModel;
        CardStyle viewModel = mViewModel;
        TextStyle viewModelCreateBodyStyle = null;
        int viewModelBackgroundColor = 0;

        // 0x5 is data model or full rebind; with a null model the switch is left unchecked and the
        // label null.
        if ((dirtyFlags & 0x5L) != 0) {

                if(dataModel != null) {
                    dataModelConsentVendor = dataModel.consentVendor();
                    dataModelConsent = dataModel.hasConsent();
                }
        }
        // 0x6 is view model or full rebind; with a null style the background color stays 0 and the
        // label style null.
        if ((dirtyFlags & 0x6L) != 0) {

                if(viewModel != null) {
                    viewModelCreateBodyStyle = viewModel.createBodyStyle();
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
        }
        // On the first pass the checked state is written before the listener is attached, so the
        // initial bind does not report the model's value back through setConsent.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchView, dataModelConsent);
            TextViewBindingAdapter.setText(this.labelView, dataModelConsentVendor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the full-rebind bit attaches the listener; later model changes keep the one
            // already set.
            this.switchView.setOnCheckedChangeListener(checkChangeListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A new ColorDrawable is made on each style pass; with no view model the color is 0,
            // which in ARGB is fully transparent.
            this.rowLayout.setBackground(new ColorDrawable(viewModelBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.labelView, viewModelCreateBodyStyle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // The switch hands its new state to the data model; without one nothing happens.
        ConsentController dataModel = mDataModel;
        if (dataModel != null) {
            dataModel.setConsent(callbackArg_1);
        }
    }
}
