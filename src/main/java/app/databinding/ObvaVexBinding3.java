/*
 * Hosts an included people finder layout and forwards its ObvaVexViewModel to that layout's
 * binding. The included binding is both a contained binding and observed local field 0. A view
 * model change sets a dirty bit, and executeBindings pushes the model into the child only when the
 * model or everything changed, then runs the child's own bindings on every pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.ess7.R;

import app.obvavex.ObvaVexViewModel;

/**
 * A host that passes its ObvaVexViewModel on to the included people finder master layout.
 */
public class ObvaVexBinding3 extends FragmentHostBinding {

    /**
     * There are two slots: the root (slot 0) includes the people_finder_master layout, whose
     * binding lands in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0, new String[]{"people_finder_master"}, new int[]{1}, new int[]{R.layout.people_finder_master});
    }
    // dirty flag: 0x1 content binding, 0x2 view model, 0x4 all
    public long dirtyFlags = 0xffffffffffffffffL;

    public ObvaVexBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private ObvaVexBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives null for its first and third views and the included binding as
        // its content binding; one local field is observed.
        super(bindingComponent, root, 1, null, (SearchableListBinding) bindings[1], null
        );
        ViewDataBinding binding = contentBinding;
        if (binding != null) {
            setContainedBinding(binding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        ObvaVexViewModel ViewModel = this.viewModel;

        // Mask 0x6 covers a new view model and a full invalidation; a change notification from the
        // child alone (0x1) does not re-push the model.
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentBinding.setViewModel(ViewModel);
        }
        executeBindingsOn(contentBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        // Only fieldId 0 from the child sets 0x1; any other fieldId or slot returns false.
        SearchableListBinding content = (SearchableListBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child shares this lifecycle owner so its LiveData observations follow the same
        // lifecycle.
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (2 == variableId) {
            setViewModel((ObvaVexViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ObvaVexViewModel ViewModel) {
        // The child receives this model only at the next executeBindings, not at assignment.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes its own views rebind, not just the model
        // assignment.
        contentBinding.invalidateAll();
        requestRebind();
    }
}
