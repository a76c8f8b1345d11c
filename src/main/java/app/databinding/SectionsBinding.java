/*
 * Binds an edit-post view model to a sections screen with an included collapsing nav bar, a
 * loading container and a section table. Bits 0x1 (loading ObservableBoolean, slot 0) and 0x2
 * (sections LiveData, slot 1) come from onFieldChange, 0x4 from setModel and 0x8 from
 * invalidateAll. executeBindings reads only the inputs whose bits are set, re-registers observers
 * on the current model's objects, applies the results to the views and finally runs the nav bar
 * binding. Invalidation, pending checks and the lifecycle owner are also forwarded to the nav bar
 * binding.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.edit.EditPostViewModel;
import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class SectionsBinding extends SectionsBaseBinding {
    /**
     * Sized for five views. The static block declares that view 1 includes the nav bar layout,
     * whose binding goes to slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    public long dirtyFlags;
    public final AppBarBinding2 navbar;
    public final FrameLayout sectionsContainer;

    static {
        INCLUDES.setIncludes(1, new String[]{"default_collapsing_navbar"}, new int[]{4}, new int[]{R.layout.default_collapsing_navbar});
    }

    public SectionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, null));
    }

    private SectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (CoordinatorLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TableView) bindings[2]
        );
        this.dirtyFlags = -1;

        this.coordinatorLayout
                .setTag(null);
        this.rootLayout
                .setTag(null);
        this.navbar =
                (AppBarBinding2) bindings[4];
        // Registers the nav bar as a child binding of this one.
        setContainedBinding(this.navbar);
        this.sectionsContainer =
                (FrameLayout) bindings[3];
        this.sectionsContainer
                .setTag(null);
        sectionsView
                .setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 passes every guard, since 0xd, 0xe and 0xc all contain it. The nav bar is
            // invalidated separately because it keeps its own bits.
            dirtyFlags = 8;
        }
        navbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included nav bar also counts, so the check covers both bindings.
        return (navbar.hasPendingBindings());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((EditPostViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(EditPostViewModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding's LiveData observers follow the same lifecycle.
        navbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds an ObservableBoolean and slot 1 a LiveData, matching the two registration
        // calls in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeModelLoading((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeModelSections((LiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModelLoading(ObservableBoolean modelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelSections(LiveData modelSections, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditPostViewModel model = this.model;
        int sectionsContainerVisibility;
        int modelStyleBackgroundColor;
        List<TableSection> modelSectionsValue;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers loading, the model and full invalidation.
            long loadingDirtyFlags = dirtyFlags & 0xdL;
            if (loadingDirtyFlags != 0) {
                ObservableBoolean modelLoading;
                if (model != null) {
                    modelLoading = model.loading;
                } else {
                    modelLoading = null;
                }
                // The ObservableBoolean is registered with updateRegistration, the observable
                // counterpart of updateLiveDataRegistration.
                updateRegistration(0, modelLoading);
                int loadingFlag;
                // The container is VISIBLE only while loading is true; a null model or flag yields
                // GONE.
                if (modelLoading != null ? modelLoading.get() : false) {
                    loadingFlag = 1;
                } else {
                    loadingFlag = 0;
                }
                if (loadingDirtyFlags != 0) {
                    dirtyFlags |= loadingFlag != 0 ? 0x20L : 0x10L;
                }
                if (loadingFlag == 0) {
                    sectionsContainerVisibility = View.GONE;
                } else {
                    sectionsContainerVisibility = View.VISIBLE;
                }
            } else {
                sectionsContainerVisibility = 0;
            }
            // 0xe covers the sections, the model and full invalidation. The sections come from the
            // model's table controller.
            if ((dirtyFlags & 0xeL) != 0) {
                TableController modelTableController;
                if (model != null) {
                    modelTableController = model.getState6();
                } else {
                    modelTableController = null;
                }
                LiveData<List<TableSection>> modelSections;
                if (modelTableController != null) {
                    modelSections = modelTableController.items;
                } else {
                    modelSections = null;
                }
                updateLiveDataRegistration(1, modelSections);
                if (modelSections != null) {
                    modelSectionsValue = modelSections.getValue();
                } else {
                    modelSectionsValue = null;
                }
                // The background color depends only on the model, so a sections-only change (0x2)
                // leaves the color untouched.
                if ((dirtyFlags & 0xcL) != 0) {
                    CardStyle modelStyle;
                    if (modelTableController != null) {
                        modelStyle = modelTableController.getStyle();
                    } else {
                        modelStyle = null;
                    }
                    if (modelStyle != null) {
                        modelStyleBackgroundColor = modelStyle.getBackgroundColor();
                    } else {
                        // Without a style the color is 0, a transparent background.
                        modelStyleBackgroundColor = 0;
                    }
                } else {
                    modelStyleBackgroundColor = 0;
                }
            } else {
                modelSectionsValue = null;
                modelStyleBackgroundColor = 0;
            }
        } else {
            sectionsContainerVisibility = 0;
            modelSectionsValue = null;
            modelStyleBackgroundColor = 0;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(modelStyleBackgroundColor));
            // The nav bar receives the model only on a model change or full invalidation; its own
            // binding then applies it.
            this.navbar.setViewModel(model);
            this.sectionsView.setBackground(new ColorDrawable(modelStyleBackgroundColor));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.sectionsContainer.setVisibility(sectionsContainerVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.sectionsView.setSections(modelSectionsValue);
        }
        // Runs the included nav bar's pending bindings after this binding's views, on every pass.
        executeBindingsOn(this.navbar);
    }
}
