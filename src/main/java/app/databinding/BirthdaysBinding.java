/*
 * Binds a birthdays view model into a screen whose only bound content is one included header
 * binding, containerHeader. The constructor maps two view slots, registers the include as
 * contained and marks everything dirty. Setters and change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, hands the view
 * model to the header when needed, and always flushes the header's own pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.birthdays.BirthdaysViewModel;

import com.ortec.ess7.R;

public class BirthdaysBinding extends FragmentContainerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Two slots: the root at index 0, which includes one layout whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"birthdays_master"},
            new int[] {1},
            new int[] {R.layout.birthdays_master});
    }
    /**
     * Bits: 0x1 the header binding changed, 0x2 the view model was set, 0x4 invalidate-all.
     */
    public long mDirtyFlags = -1L;

    public BirthdaysBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private BirthdaysBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, which is the included header; of the mapped slots only slot 1
        // reaches the superclass, as containerHeader.
        super(bindingComponent, root, 1
            , null
            , (app.databinding.SearchRefreshBinding) bindings[1]
            , null
            );
        setContainedBinding(this.containerHeader);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4, which the 0x6 mask in executeBindings covers, so
                // the view model is pushed to the header again.
                mDirtyFlags = 0x4L;
        }
        containerHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable id 2 is the view model
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false and changes nothing.
        if (2 == variableId) {
            setViewModel((BirthdaysViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BirthdaysViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainerHeader((app.databinding.SearchRefreshBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainerHeader(app.databinding.SearchRefreshBinding ContainerHeader, int fieldId) {
        // A change inside the header sets 0x1 and triggers a rebind, but 0x1 lies outside the 0x6
        // mask, so that pass only flushes the header.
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
        // The flags are read and cleared in one locked step, so a change arriving during this pass
        // sets fresh bits instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.birthdays.BirthdaysViewModel viewModel = this.viewModel;

        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 is nonzero, so the header
        // receives the new model.
        if ((dirtyFlags & 0x6L) != 0) {
            this.containerHeader.setViewModel(viewModel);
        }
        executeBindingsOn(containerHeader);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner so that its LiveData registrations follow this
        // binding's lifecycle.
        containerHeader.setLifecycleOwner(lifecycleOwner);
    }
}
