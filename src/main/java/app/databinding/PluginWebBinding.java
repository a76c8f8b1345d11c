/*
 * Binds a WebWizardStep to a PluginWebView: the step's state LiveData supplies the view's params,
 * and its pluginState and errorState supply the chrome client and the view client. setVariable
 * marks the step dirty (0x2), invalidateAll marks a full rebind (0x4), and onFieldChange marks 0x1
 * when the observed state LiveData changes. executeBindings takes and clears these bits under the
 * lock. A change of state alone therefore only resets the params, while a new step or a full
 * rebind also replaces both clients.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.wizard.WebWizardStep;
import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.ortec.ess7.R;
import plugin.InlinePluginParams;
import plugin.PluginWebChromeClient;
import plugin.PluginWebViewClient;

public class PluginWebBinding extends WidgetBinding  {
    public WebWizardStep mExtra;

    public long mDirtyFlags = -1L;

    public PluginWebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private PluginWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets one local field, slot 0, which executeBindings uses to observe the step's
        // state LiveData.
        super(bindingComponent, root, 1
            , (PluginWebView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((PluginWebView) this.widget).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 is the step; any other id returns false and leaves the flags unchanged.
        if (5 == variableId) {
            this.mExtra = (WebWizardStep) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. A fieldId of 0 signals that the LiveData value itself
        // changed, and returning true asks for a rebind.
        if (localFieldId != 0) {
            return false;
        }
        // extra.state changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<InlinePluginParams> extraState = null;
        InlinePluginParams extraStateGetValue = null;
        PluginWebViewClient extraErrorState = null;
        PluginWebChromeClient extraPluginState = null;
        WebWizardStep extra = (WebWizardStep) mExtra;

        if ((dirtyFlags & 0x7L) != 0) {

                // The clients are read only for a new step or a full rebind, not when just the
                // state value moved.
                if ((dirtyFlags & 0x6L) != 0 && extra != null) {
                    // read extra.pluginState
                    extraPluginState = (PluginWebChromeClient) extra.pluginState$delegate.getValue();
                    // read extra.errorState
                    extraErrorState = (PluginWebViewClient) extra.errorState$delegate.getValue();
                }

                if (extra != null) {
                    // read extra.state
                    extraState = extra.state;
                }
                // Re-registering on every pass moves the observer to the current step's LiveData,
                // or drops it when there is no step, so updates from a previous step stop
                // arriving.
                updateLiveDataRegistration(0, extraState);


                if (extraState != null) {
                    // read extra.state.getValue()
                    extraStateGetValue = extraState.getValue();
                }
        }
        // When the step is null or its state holds no value yet, setParams receives null.
        if ((dirtyFlags & 0x7L) != 0) {
            ((PluginWebView) this.widget).setParams(extraStateGetValue);
        }
        // A state change alone (0x1) never reaches here, so the clients stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            ((PluginWebView) this.widget).setWebChromeClient(extraPluginState);
            ((PluginWebView) this.widget).setWebViewClient(extraErrorState);
        }
    }
}
