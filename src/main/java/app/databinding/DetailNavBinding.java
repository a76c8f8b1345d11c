/*
 * Detail binding over four views that mapBindings locates: a root ConstraintLayout, a divider, a
 * fragment container and an included layout bound as content. setModel and invalidateAll only set
 * bits in dirtyFlags and request a rebind. executeBindings then reads and clears those bits under
 * the object's lock, takes the background color from the model's style for the divider, and runs
 * the included binding last. hasPendingBindings, invalidateAll and setLifecycleOwner each forward
 * to the included binding, so both refresh together.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.ess7.R;

import app.emptygrid.ConversationsEmptyState;
import app.messenger2.MessengerViewModel;

/**
 * Binds the detail container. It passes the MessengerViewModel to the included master list and colors
 * the divider.
 */
public class DetailNavBinding extends ContainerBinding {
    /**
     * mapBindings fills four slots: the root container at 0, the divider at 1, the included
     * layout's binding at 2 and the fragment container, found by id only, at 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    // Bit 0 follows the included layout, 2 the model and 4 a full rebind.
    public long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"messenger_master"}, new int[]{2}, new int[]{R.layout.messenger_master});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_nav_host_fragment, 3);
    }

    public DetailNavBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DetailNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (FragmentContainerView) bindings[3], (PagedRowsBinding2) bindings[2],
                (ConstraintLayout) bindings[0], (View) bindings[1]);
        setContainedBinding(this.content);
        this.container.setTag(null);
        this.divider.setTag(null);
        this.setRootTag(root);
        // Sets dirtyFlags to 4 so the first executeBindings applies the model and divider color
        // even before setModel is called.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessengerViewModel model = this.mModel;
        int backgroundColor = 0;
        ConversationsEmptyState style = null;
        // Mask 6 covers bit 2 (new model) and bit 4 (full rebind); a change flagged only on bit 1
        // skips this block. With a null model or style the color stays 0, which makes the
        // ColorDrawable fully transparent.
        long modelDirty = dirtyFlags & 6L;
        if (modelDirty != 0L) {
            if (model != null) {
                style = model.style;
            }
            if (style != null) {
                backgroundColor = style.getBackgroundColor();
            }
        }
        if (modelDirty != 0L) {
            this.content.setViewModel(model);
            this.divider.setBackground(new ColorDrawable(backgroundColor));
        }
        // Runs after the model is handed over, so the included binding executes with the new model
        // in this same pass.
        executeBindingsOn(this.content);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        // Only fieldId 0 marks the binding dirty; any other id returns false, so no rebind is
        // requested for it.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (2 == variableId) {
            this.setModel((MessengerViewModel) value);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setModel(MessengerViewModel model) {
        this.mModel = model;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so anything waiting for bindings to
        // settle also waits for it.
        return this.content.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.content.invalidateAll();
        this.requestRebind();
    }
}
