/*
 * Wraps an included messenger_master layout and forwards a MessengerViewModel to it. setModel
 * stores the model and sets 0x2. executeBindings passes the model into the included binding when
 * 0x2 or the full-refresh bit 0x4 is set, then runs that binding's own pending work in the same
 * pass. hasPendingBindings, invalidateAll and setLifecycleOwner also reach into the included
 * binding, so the two stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.messenger2.MessengerViewModel;

import com.ortec.ess7.R;

public class MessengerMasterBinding extends ContainerBinding {
    public final ConstraintLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public long dirtyFlags = -1L;

    static {
        // Two views are mapped. The include at layout index 0 fills binding index 1 and is
        // inflated from R.layout.messenger_master.
        INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        INCLUDES.setIncludes(0, new String[]{"messenger_master"}, new int[]{1}, new int[]{R.layout.messenger_master});
    }

    public MessengerMasterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, null));
    }

    private MessengerMasterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included layout's binding, bindings[1], and the root layout, bindings[0], go to the
        // base class. One slot is reported, through slot 0.
        super(bindingComponent, root, 1, null, (PagedRowsBinding2) bindings[1], (ConstraintLayout) bindings[0], null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        ViewDataBinding binding = content;
        if (binding != null) {
            // Makes the included binding rebind through this one, so its changes run within this
            // binding's pass.
            setContainedBinding(binding);
        }
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessengerViewModel model = this.mModel;
        // 0x6 = model (0x2) | full refresh (0x4). A 0x1 change from the included binding skips
        // this and only runs executeBindingsOn.
        if ((dirtyFlags & 0x6) != 0) {
            content.setViewModel(model);
        }
        // Runs the included binding's pending bindings now, even when none of this binding's bits
        // are set.
        executeBindingsOn(content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting in the included binding also counts as pending here.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        // Invalidating the included binding too makes both redo every view on the next pass.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRowsAdapter((PagedRowsBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRowsAdapter(PagedRowsBinding2 RowsAdapter, int fieldId) {
        // Only field id 0 marks 0x1. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that LiveData in the included layout is observed with the same
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((MessengerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(MessengerViewModel Model) {
        mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
