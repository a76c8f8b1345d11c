/*
 * Shows or hides a progress bar from the loadingState flag of a CoreApplicationModel. Setting the
 * model, a change of the observed flag and invalidateAll each set a dirty bit (2, 1 and 4) under
 * the object lock and ask for a rebind. executeBindings then takes and clears those bits,
 * re-subscribes to the current flag in slot 0 and passes its value to setVisible.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import app.core.CoreApplicationModel;
import app.ui.DataBindingPropertiesKt;

public class LoadingBinding extends ProgressBarBinding {
    // dirty flag
    public long dirtyFlags = -1L;

    public LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ProgressBar) bindings[1]);
        // Clears the tags on the progress bar and root layout that the layout used to let
        // mapBindings locate them.
        this.progressBar.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CoreApplicationModel ViewModel = viewModel;
        androidx.databinding.ObservableBoolean ViewModelLoadingState = null;
        // Any of the three bits refreshes the bar; for example, a new model alone gives 2 & 7 = 2,
        // so the flag is read from the new model and re-registered.
        long loadingFlags = dirtyFlags & 7L;
        boolean loading = false;
        if (loadingFlags != 0L) {
            if (ViewModel != null) {
                ViewModelLoadingState = ViewModel.loadingState;
            }
            // Runs even with a null model, so the old observable in slot 0 is dropped; with no
            // flag, loading stays false.
            updateRegistration(0, ViewModelLoadingState);
            if (ViewModelLoadingState != null) {
                loading = ViewModelLoadingState.get();
            }
        }
        if (loadingFlags != 0L) {
            DataBindingPropertiesKt.setVisible(this.progressBar, loading);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.databinding.ObservableBoolean ViewModelLoadingState, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports when set; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((CoreApplicationModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CoreApplicationModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
