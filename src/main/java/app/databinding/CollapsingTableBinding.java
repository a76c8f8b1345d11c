/*
 * Binds a BasicTableViewModel to a screen with a coordinator layout, a TableView, a progress bar
 * and an included navbar binding. setViewModel stores the model, sets bit 0x4 and schedules a
 * rebind; the Boolean table-source LiveData and the table's section list are watched as slots 0
 * and 1, whose changes onFieldChange marks as bits 0x1 and 0x2. executeBindings snapshots and
 * clears the flags, recomputes only the values whose masks match, applies them, then runs the
 * navbar's pending bindings. Lifecycle owner, invalidation and pending checks are passed on to the
 * navbar.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

import app.settings.BasicTableViewModel;
import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;

/**
 * Binds a TableView and a progress bar together with the default collapsing navbar.
 */
public class CollapsingTableBinding extends TableScreenBinding2 {

    /**
     * Five binding slots; the view at index 1 includes the default_collapsing_navbar layout, whose
     * binding lands at index 4.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    static {
        INCLUDES.setIncludes(1, new String[] {"default_collapsing_navbar"}, new int[] {4}, new int[] {R.layout.default_collapsing_navbar});
    }

    // runtime
    // bits 0-1: observed live data fields, 2: view model, 3: invalidate all
    public long mDirtyFlags = -1L;

    public final ConstraintLayout contentLayout;
    public final AppBarBinding2 navbarBinding;

    public CollapsingTableBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, null));
    }

    private CollapsingTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two watched LiveData slots; bindings 1, 3 and 2 become the coordinator, progress bar and
        // table.
        super(bindingComponent, root, 2, (CoordinatorLayout) bindings[1], (ProgressBar) bindings[3], (TableView) bindings[2]);
        this.coordinator.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.navbarBinding = (AppBarBinding2) bindings[4];
        // Makes this binding the parent of the navbar binding, so the navbar's rebinds are driven
        // from here.
        setContainedBinding(this.navbarBinding);
        this.progress.setTag(null);
        this.table.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BasicTableViewModel viewModel = this.viewModel;
        int progressVisibility;
        int viewModelTableStateBackgroundColor;
        int viewModelTableStyleThemeColor;
        List viewModelTableItemsDataGetValue;

        // Masks: 0xd for progress (source, model, invalidate), 0xc for colours and the navbar
        // model, 0xe for table sections. Example: a section-list change alone (0x2) only passes
        // 0xe, so just the table gets new sections.
        if ((dirtyFlags & 0xfL) != 0L) {
            long progressDirtyFlags = dirtyFlags & 0xdL;
            if (progressDirtyFlags != 0L) {
                LiveData viewModelTableSource;
                if (viewModel != null) {
                    viewModelTableSource = viewModel.getTableSource();
                } else {
                    viewModelTableSource = null;
                }
                updateLiveDataRegistration(0, viewModelTableSource);
                // safeUnbox turns a null model or value into false, so the progress bar is GONE
                // until the source reports true.
                boolean viewModelTableSourceValue = ViewDataBinding.safeUnbox(viewModelTableSource != null ? (Boolean) viewModelTableSource.getValue() : null);
                if (progressDirtyFlags != 0L) {
                    dirtyFlags |= viewModelTableSourceValue ? 0x20L : 0x10L;
                }
                if (!viewModelTableSourceValue) {
                    progressVisibility = View.GONE;
                } else {
                    progressVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only; visibility is applied under the same 0xd mask that computes
                // it.
                progressVisibility = 0;
            }
            long styleDirtyFlags = dirtyFlags & 0xcL;
            if (styleDirtyFlags != 0L) {
                CardStyle viewModelTableState;
                if (viewModel != null) {
                    // Background colour comes from the table state; it stays 0, a transparent
                    // ColorDrawable, when the model or state is null.
                    viewModelTableState = viewModel.getTableState();
                } else {
                    viewModelTableState = null;
                }
                if (viewModelTableState != null) {
                    viewModelTableStateBackgroundColor = viewModelTableState.getBackgroundColor();
                } else {
                    viewModelTableStateBackgroundColor = 0;
                }
            } else {
                viewModelTableStateBackgroundColor = 0;
            }
            // The table's style is read here because it hangs off the same TableController; its
            // theme colour is taken only when bits 0xc are set.
            if ((dirtyFlags & 0xeL) != 0L) {
                TableController viewModelGetTable;
                if (viewModel != null) {
                    viewModelGetTable = viewModel.getTable();
                } else {
                    viewModelGetTable = null;
                }
                LiveData<List<TableSection>> viewModelTableItemsData;
                if (viewModelGetTable != null) {
                    viewModelTableItemsData = viewModelGetTable.getItemsData();
                } else {
                    viewModelTableItemsData = null;
                }
                // Moves watch slot 1 onto the current table's items LiveData; a null controller
                // leaves the slot empty.
                updateLiveDataRegistration(1, viewModelTableItemsData);
                if (viewModelTableItemsData != null) {
                    viewModelTableItemsDataGetValue = viewModelTableItemsData.getValue();
                } else {
                    viewModelTableItemsDataGetValue = null;
                }
                if (styleDirtyFlags != 0L) {
                    CardStyle viewModelTableStyle;
                    if (viewModelGetTable != null) {
                        viewModelTableStyle = viewModelGetTable.getStyle();
                    } else {
                        viewModelTableStyle = null;
                    }
                    if (viewModelTableStyle != null) {
                        viewModelTableStyleThemeColor = viewModelTableStyle.getThemeColor();
                    } else {
                        viewModelTableStyleThemeColor = 0;
                    }
                } else {
                    viewModelTableStyleThemeColor = 0;
                }
            } else {
                viewModelTableStyleThemeColor = 0;
                viewModelTableItemsDataGetValue = null;
            }
        } else {
            progressVisibility = 0;
            viewModelTableStyleThemeColor = 0;
            viewModelTableStateBackgroundColor = 0;
            viewModelTableItemsDataGetValue = null;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            this.contentLayout.setBackground(new ColorDrawable(viewModelTableStateBackgroundColor));
            // The navbar gets the same view model and renders it in its own pass, run by
            // executeBindingsOn below.
            this.navbarBinding.setViewModel(viewModel);
            DataBindingPropertiesKt.tintProgress(this.progress, viewModelTableStyleThemeColor);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Sections are null when the model, table or value is null, and TableView receives
            // that null as is.
            this.table.setSections(viewModelTableItemsDataGetValue);
        }
        // Runs after this binding's setters so the navbar's pending changes, including the model
        // just handed over, apply in the same pass.
        executeBindingsOn(this.navbarBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Slot 0 is the table-source flag and slot 1 the section list; any other id returns
            // false.
            switch (localFieldId) {
                case 0 :
                    return onChangeViewModelTableSource((LiveData) object, fieldId);
                case 1 :
                    return onChangeTableItemsData((LiveData) object, fieldId);
            }
        return false;
    }
    private boolean onChangeViewModelTableSource(LiveData viewModelTableSource, int fieldId) {
        // Only value changes (fieldId 0) mark bit 0x1 and trigger a rebind; the same rule holds
        // for the section list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableItemsData(LiveData tableItemsData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Passes the owner to the navbar as well so both bindings follow the same lifecycle.
        super.setLifecycleOwner(owner);
        navbarBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the view model; other ids are reported as not set.
        if (2 == variableId) {
            setViewModel((BasicTableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BasicTableViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies with the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending bindings in the navbar count as pending for this screen too.
        if (this.navbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the invalidate-all bit, contained in masks 0xd, 0xc and 0xe, and
            // invalidates the navbar so both bindings redraw fully.
            mDirtyFlags = 0x8L;
        }
        this.navbarBinding.invalidateAll();
        requestRebind();
    }

}
