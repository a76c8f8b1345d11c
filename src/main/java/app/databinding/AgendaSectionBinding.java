/*
 * Binds an agenda section whose only bound content is an included items-list layout, and forwards
 * a selected AgendaItemsListViewModel into that included binding. Setting the variable or
 * invalidating sets dirty bits under the object lock and requests a rebind. executeBindings then
 * snapshots and clears those bits, pushes the view model when needed, and runs the included
 * binding's own pass. Pending state and the lifecycle owner are shared with the included binding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import agenda.AgendaItemsListViewModel;
import com.ortec.ess7.R;

public class AgendaSectionBinding extends BaseFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);

    // bit 0: included list changed, bit 1: view model changed, bit 2: full rebind
    public long dirtyFlags = -1L;

    public AgendaSectionBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, includes, null));
    }

    private AgendaSectionBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, null, (PagedGridBinding)bindings[1], null);
        setContainedBinding(this.itemsList);

        ((ConstraintLayout)bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with only the full-rebind bit, so the first pass pushes whatever
        // view model is set, which is null at first.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        // The included binding keeps its own dirty bits, so it has to be invalidated separately.
        this.itemsList.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included list counts even when this binding has nothing dirty.
        return this.itemsList.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemsList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setSelected((AgendaItemsListViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setSelected(AgendaItemsListViewModel selected) {
        this.selectedItem = selected;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean variableSet;
        switch(localFieldId) {
            case 0:
                variableSet = this.onChangeItemsList((PagedGridBinding)object, fieldId);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only field id 0 sets bit 0. Bit 0 is outside the mask 6 checked in executeBindings, so such
     * a change alone re-runs the included binding without pushing the view model again.
     */
    private boolean onChangeItemsList(PagedGridBinding itemsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AgendaItemsListViewModel selected = this.selectedItem;
        // Mask 6 covers the view-model bit and the full-rebind bit. After setSelected the flags
        // are 2, and 2 & 6 = 2; after invalidateAll, 4 & 6 = 4; either one pushes the view model.
        if ((dirtyFlags & 6L) != 0L) {
            this.itemsList.setViewModel(selected);
        }

        executeBindingsOn(this.itemsList);
    }

    static {
        // Root slot 0 includes the agenda_items_list layout into slot 1.
        includes.setIncludes(0, new String[]{"agenda_items_list"}, new int[]{1}, new int[]{R.layout.agenda_items_list});
    }
}
