/*
 * Binds a camera screen to a TicketScannerViewModel. It writes the model's hint into a label,
 * passes the model to an included collapsing-navbar binding and runs that binding's pending work
 * on every pass. Bit 1 marks a new model and bit 2 a full invalidation. No LiveData is observed,
 * so these setters are the only source of rebinds. The lifecycle owner, pending checks and
 * invalidation are each forwarded to the included binding so both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ticket.scanner.TicketScannerViewModel;

public class CollapsingNavbarBinding extends CameraPreviewBinding {

    public CollapsingNavbarBinding(DataBindingComponent bindingComponent, View root) {
        // includes places default_collapsing_navbar at binding position 2 under the root at
        // position 0. viewIdMap finds the viewFinder and view_frame views by id at positions 3 and
        // 4, which gives five entries in all.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private CollapsingNavbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0],
                (PreviewView) bindings[3],
                (View) bindings[4]);

        this.rootLayout.setTag((Object) null);
        this.navbarBinding = (AppBarBinding2) bindings[2];
        // Registers the navbar binding as contained in this one.
        setContainedBinding(this.navbarBinding);
        this.label = (TextView) bindings[1];
        label.setTag((Object) null);

        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Set Variables
     * */
    @Override
    public void setModel(TicketScannerViewModel model) {
        this.model = model;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        switch (variableId) {
            // Variable id 2 is the only one accepted.
            case 2:
                this.setModel((TicketScannerViewModel) variable);
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // Both branches return false, because a local field count of 0 leaves no LiveData slots to
        // report changes from.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long pendingFlags;
        String label;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        TicketScannerViewModel model = this.model;

        // 3 is 1|2. Here this.label is the TextView field, while the local label holds the model's
        // hint, which is null when there is no model.
        if ((pendingFlags & 3L) != 0L) {
            label = null;
            if (model != null) {
                label = model.hint;
            }
        } else {
            label = null;
        }

        if ((pendingFlags & 3L) != 0L) {
            this.navbarBinding.setViewModel(model);
            TextViewBindingAdapter.setText(this.label, label);
        }

        // Runs on every pass, so the navbar's own pending changes are applied even when this
        // binding's flags are clear.
        executeBindingsOn(navbarBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.navbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }
        // Pending work in either this binding or the navbar counts.
        return navbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2L;
        }
        // Invalidates the navbar as well, so a full rebind here also rebinds the included layout.
        navbarBinding.invalidateAll();
        this.requestRebind();
    }

    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{2}, new int[]{R.layout.default_collapsing_navbar});
    }

    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.viewFinder, 3);
        viewIdMap.put(R.id.view_frame, 4);
    }

    public final AppBarBinding2 navbarBinding;

    public final TextView label;

    /**
     * The constructor's invalidateAll replaces this with 2.
     */
    public long pendingFlags = -1L;
}
