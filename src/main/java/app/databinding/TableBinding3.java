/*
 * Binds an edit-group view model onto a table screen made of a coordinator layout, a table view, a
 * progress container and an included collapsing navbar binding. The model's inProgress LiveData
 * (slot 0) and its edit state's items LiveData (slot 1) are observed, with changes arriving as
 * bits 1 and 2; setting the model is bit 4 and invalidateAll is bit 8. executeBindings applies
 * progress visibility, table sections and the navbar model by mask, then runs the navbar's own
 * pending bindings. Invalidation, pending checks and lifecycle owner are all forwarded to the
 * navbar so both bindings stay in step.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.messenger.groupedit.EditGroupPropertiesViewModel;
import app.table.TableController;
import app.table.TableSection;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class TableBinding3 extends TableViewBinding {
    /**
     * Sized for the five binding slots mapBindings fills for this layout.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    public long mDirtyFlags = -1L;
    public final AppBarBinding2 navbarBinding;
    public final FrameLayout progressContainer;

    static {
        // The view in slot 1 contains one included navbar layout whose binding is placed in slot
        // 4.
        INCLUDES.setIncludes(1, new String[]{"default_collapsing_navbar"}, new int[]{4},
                new int[]{R.layout.default_collapsing_navbar});
    }

    public TableBinding3(DataBindingComponent bindings, View root) {
        // Five slots: root 0, coordinator 1, table 2, progress container 3 and the navbar binding
        // 4.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 5, INCLUDES, null));
    }

    private TableBinding3(DataBindingComponent bindings, View root, Object[] data) {
        // The 2 reserves two observable slots, for inProgress and for the table items.
        super(bindings, root, 2, (CoordinatorLayout) data[1], (TableView) data[2]);
        coordinator.setTag(null);
        ((ConstraintLayout) data[0]).setTag(null);
        // Must be assigned before invalidateAll below, because invalidateAll and
        // hasPendingBindings call into the navbar binding.
        navbarBinding = (AppBarBinding2) data[4];
        if (navbarBinding != null) {
            // links the included navbar binding to this containing binding
            setContainedBinding(navbarBinding);
        }
        progressContainer = (FrameLayout) data[3];
        progressContainer.setTag(null);
        tableView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 8 and invalidates the navbar too, so the first pass binds both fully.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the navbar the same owner so its LiveData observers follow the same lifecycle.
        navbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean var3 = true;

        if (2 == variableId) {
            // Variable 2 goes through setViewModel so the dirty bit and notification happen in one
            // place.
            this.setViewModel((EditGroupPropertiesViewModel) variable);
        } else {
            var3 = false;
        }

        return var3;
    }

    @Override
    public void setViewModel(EditGroupPropertiesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4: the model changed, so both LiveData registrations and the navbar model are
            // refreshed.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included navbar also counts, since it is executed as part of this
        // binding's pass.
        if (navbarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }

        // A full invalidate must reach the navbar too, otherwise its bindings would keep stale
        // values.
        navbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is inProgress and slot 1 the table items; only field id 0 sets the matching bit 1
        // or 2.
        switch (localFieldId) {
            case 0: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }

                    return true;
                }
                break;
            }
            case 1: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }

                    return true;
                }
                break;
            }
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        EditGroupPropertiesViewModel model = viewModel;
        int progressVisibility = 0;
        List<TableSection> sections = null;
        if ((15L & dirtyFlags) != 0L) {
            // Mask 13 means inProgress value changed, model changed or full invalidate.
            long progressFlags = dirtyFlags & 13L;
            if (progressFlags != 0L) {
                LiveData<Boolean> inProgress;
                if (model != null) {
                    inProgress = model.inProgress;
                } else {
                    inProgress = null;
                }
                // Re-registers slot 0 on the current model's LiveData, or unregisters it when the
                // model is null.
                updateLiveDataRegistration(0, inProgress);
                int inProgressFlag;
                // safeUnbox turns a null LiveData or null value into false, so a missing model
                // hides the progress container.
                if (ViewDataBinding.safeUnbox(inProgress != null ? inProgress.getValue() : null)) {
                    inProgressFlag = 1;
                } else {
                    inProgressFlag = 0;
                }
                if (progressFlags != 0L) {
                    // Bit 32 or 16 records the in-progress result in the local copy only; neither
                    // is tested later.
                    dirtyFlags |= inProgressFlag != 0 ? 32L : 16L;
                }
                // 8 is View.GONE; the default 0 is View.VISIBLE, used while work is in progress.
                if (inProgressFlag == 0) {
                    progressVisibility = 8;
                }
            }

            // Mask 14 means the items LiveData changed, the model changed or a full invalidate.
            if ((dirtyFlags & 14L) != 0L) {
                TableController controller;
                if (model != null) {
                    // The items LiveData is reached through the edit state, so a null model or
                    // null controller leaves sections null.
                    controller = model.getEditState();
                } else {
                    controller = null;
                }
                LiveData<List<TableSection>> items;
                if (controller != null) {
                    items = controller.items;
                } else {
                    items = null;
                }
                // Re-registers slot 1 on the current controller's items so later list changes set
                // bit 2.
                updateLiveDataRegistration(1, items);
                if (items != null) {
                    sections = items.getValue();
                }
            }
        }

        // Mask 12 means the model itself changed or a full invalidate; the navbar does not depend
        // on either LiveData.
        if ((12L & dirtyFlags) != 0L) {
            navbarBinding.setViewModel(model);
        }

        // Applied even when the model is null, which hides the container via the GONE default.
        if ((13L & dirtyFlags) != 0L) {
            progressContainer.setVisibility(progressVisibility);
        }

        // Passes the current list, or null when no model or controller is present.
        if ((14L & dirtyFlags) != 0L) {
            tableView.setSections(sections);
        }

        // Runs the navbar's pending bindings after this binding has handed it the new model.
        executeBindingsOn(navbarBinding);
    }
}
