/*
 * Binds a view model's LiveData to an app bar, toolbar, background view, content container and
 * section table. Setting the model or invalidating marks bits in dirtyFlags and schedules a
 * rebind, and LiveData callbacks reach onFieldChange, which sets one bit per registration slot.
 * executeBindings takes and clears the bits, reads only the values whose inputs changed,
 * re-registers observers on whatever LiveData the model currently exposes, and pushes results to
 * the views under the same masks. The bits are 0x1 final step, 0x2 sections, 0x4 forward shown,
 * 0x8 creating, 0x10 nav bar config, 0x20 model and 0x40 full invalidation.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;
import app.newgroup.NewGroupConversationViewModel;
import app.table.TableController;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class AppBarSectionsBinding extends TableAppBarBinding {
    /**
     * Pending-change bits, written only under the instance lock. It starts at -1 (all bits set)
     * until invalidateAll in the constructor replaces it with 0x40.
     */
    public long dirtyFlags;
    public final FrameLayout contentContainer;

    public AppBarSectionsBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the layout once and collects six views into an array indexed by binding position,
        // which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private AppBarSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five local fields match the five LiveData registration slots, 0 to 4, that
        // executeBindings fills and onFieldChange routes.
        super(bindingComponent, root, 5
                , (AppBarLayout) bindings[1]
                , (View) bindings[3]
                , (Toolbar) bindings[2]
                , (TableView) bindings[4]
        );
        this.dirtyFlags = -1;

        // Clears each located view's tag once the binding holds a reference to it.
        this.appBarLayout
                .setTag(null);
        this.backgroundView
                .setTag(null);
        ((ConstraintLayout) bindings[0])
                .setTag(null);
        this.contentContainer =
                (FrameLayout) bindings[5];
        this.contentContainer
                .setTag(null);
        this.toolbar
                .setTag(null);
        sectionsView
                .setTag(null);

        // Stores the binding on the root view so it can be retrieved from that view later.
        root.setTag(R.id.dataBinding, this);
        // Forces a first full bind so every view is populated even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bit: 0x40 alone passes every guard in executeBindings,
            // because each mask includes it.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit remains; executeBindings clears them all when it
            // starts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, so the caller knows the
        // value was not consumed.
        if (2 == variableId) {
            setAppBarModel((NewGroupConversationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppBarModel(NewGroupConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks only the model bit. Every value executeBindings reads comes through the model,
            // so every mask there includes 0x20.
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules the bind rather than running it, so several setter calls before
        // the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // makes the base class schedule a rebind; false ignores the event.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelFinalStep((LiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelSections((LiveData) object, fieldId);
            }
            case 2: {
                return onChangeViewModelForwardShown((LiveData) object, fieldId);
            }
            case 3: {
                return onChangeViewModelCreating((LiveData) object, fieldId);
            }
            case 4: {
                return onChangeViewModelNavBarConfig((LiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelFinalStep(LiveData viewModelFinalStep, int fieldId) {
        // A LiveData change arrives as field id 0, meaning the whole value changed. The four
        // handlers below follow the same pattern, each with its own bit.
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

    private boolean onChangeViewModelSections(LiveData viewModelSections, int fieldId) {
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

    private boolean onChangeViewModelForwardShown(LiveData viewModelForwardShown, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCreating(LiveData viewModelCreating, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelNavBarConfig(LiveData viewModelNavBarConfig, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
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
            // Copies and clears the bits in one locked step. A change that arrives while the views
            // are being updated therefore sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewGroupConversationViewModel viewModel = this.viewModel;
        int contentContainerVisibility;
        boolean forwardShown;
        boolean backgroundVisible;
        boolean finalStep;
        int backgroundColor;
        List<TableSection> viewModelSectionsValue;
        WizardNavBarConfig navBarConfig;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x68 covers the creating LiveData, the model and full invalidation.
            long creatingDirtyFlags = dirtyFlags & 0x68L;
            if (creatingDirtyFlags != 0) {
                LiveData<Boolean> viewModelCreating;
                if (viewModel != null) {
                    viewModelCreating = viewModel.getCreatingStateLive();
                } else {
                    viewModelCreating = null;
                }
                // Re-points slot 3 at the current model's creating LiveData, so swapping models
                // moves the observer along with it.
                updateLiveDataRegistration(3, viewModelCreating);
                int creatingFlag;
                // A missing LiveData or a null value unboxes to false. For example, a value of
                // true gives VISIBLE, while null gives GONE.
                if (ViewDataBinding.safeUnbox(viewModelCreating != null ? viewModelCreating.getValue() : null)) {
                    creatingFlag = 1;
                } else {
                    creatingFlag = 0;
                }
                if (creatingDirtyFlags != 0) {
                    dirtyFlags |= creatingFlag != 0 ? 0x100L : 0x80L;
                }
                if (creatingFlag == 0) {
                    contentContainerVisibility = View.GONE;
                } else {
                    contentContainerVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only: contentContainer is written solely when a 0x68 bit is set, and
                // that case takes the branch above.
                contentContainerVisibility = 0;
            }
            // 0x75 covers the nav bar config, its inner final-step and forward-shown LiveData, the
            // model and full invalidation.
            if ((dirtyFlags & 0x75L) != 0) {
                LiveData<WizardNavBarConfig> viewModelNavBarConfig;
                if (viewModel != null) {
                    viewModelNavBarConfig = viewModel.getNavBarStateLive();
                } else {
                    viewModelNavBarConfig = null;
                }
                updateLiveDataRegistration(4, viewModelNavBarConfig);
                if (viewModelNavBarConfig != null) {
                    navBarConfig = viewModelNavBarConfig.getValue();
                } else {
                    navBarConfig = null;
                }
                LiveData<Boolean> navBarConfigFinalStep;
                LiveData<Boolean> navBarConfigForwardShown;
                if (navBarConfig != null) {
                    navBarConfigFinalStep = navBarConfig.forwardNavigationIsFinal;
                    navBarConfigForwardShown = navBarConfig.showForwardNavigation;
                } else {
                    navBarConfigFinalStep = null;
                    navBarConfigForwardShown = null;
                }
                // The inner LiveData objects belong to the config currently held, so slots 0 and 2
                // are refreshed whenever the config is re-read. A newly emitted config thus gets
                // its own step observers.
                updateLiveDataRegistration(0, navBarConfigFinalStep);
                updateLiveDataRegistration(2, navBarConfigForwardShown);
                Boolean finalStepValue = navBarConfigFinalStep != null ? navBarConfigFinalStep.getValue() : null;
                Boolean forwardShownValue = navBarConfigForwardShown != null ? navBarConfigForwardShown.getValue() : null;
                finalStep = ViewDataBinding.safeUnbox(finalStepValue);
                forwardShown = ViewDataBinding.safeUnbox(forwardShownValue);
                // The style depends only on the config object itself, so changes to the inner step
                // values (0x1 or 0x4) skip this block.
                if ((dirtyFlags & 0x70L) != 0) {
                    DefaultNavBarStyle navBarStyle;
                    if (navBarConfig != null) {
                        navBarStyle = navBarConfig.style;
                    } else {
                        navBarStyle = null;
                    }
                    if (navBarStyle != null) {
                        backgroundColor = navBarStyle.getBackgroundColor();
                        backgroundVisible = navBarStyle.visible;
                    } else {
                        // Without a style, the background view is hidden and its color is 0, which
                        // makes the ColorDrawable fully transparent.
                        backgroundVisible = false;
                        backgroundColor = 0;
                    }
                } else {
                    backgroundVisible = false;
                    backgroundColor = 0;
                }
            } else {
                finalStep = false;
                navBarConfig = null;
                forwardShown = false;
                backgroundVisible = false;
                backgroundColor = 0;
            }
            // 0x62 covers the sections LiveData, the model and full invalidation. The sections
            // come from the table controller returned by the model's getRepository.
            if ((dirtyFlags & 0x62L) != 0) {
                TableController viewModelTableController;
                if (viewModel != null) {
                    viewModelTableController = viewModel.getRepository();
                } else {
                    viewModelTableController = null;
                }
                LiveData<List<TableSection>> viewModelSections;
                if (viewModelTableController != null) {
                    viewModelSections = viewModelTableController.items;
                } else {
                    viewModelSections = null;
                }
                updateLiveDataRegistration(1, viewModelSections);
                if (viewModelSections != null) {
                    viewModelSectionsValue = viewModelSections.getValue();
                } else {
                    viewModelSectionsValue = null;
                }
            } else {
                viewModelSectionsValue = null;
            }
        } else {
            backgroundColor = 0;
            contentContainerVisibility = 0;
            navBarConfig = null;
            finalStep = false;
            forwardShown = false;
            viewModelSectionsValue = null;
            backgroundVisible = false;
        }
        // Each apply block reuses the mask that computed its values, so a view is touched only
        // when one of its inputs changed. For example, a forward-shown change (0x4) updates only
        // the toolbar.
        if ((dirtyFlags & 0x70L) != 0) {
            DataBindingPropertiesKt.bindAppBar(this.appBarLayout, navBarConfig);
            DataBindingPropertiesKt.setVisible(this.backgroundView, backgroundVisible);
            this.backgroundView.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.contentContainer.setVisibility(contentContainerVisibility);
        }
        if ((dirtyFlags & 0x75L) != 0) {
            // The toolbar takes the config and both step flags together, because any of 0x1, 0x4
            // or 0x10 can change it.
            DataBindingPropertiesKt.bindToolbar(this.toolbar, navBarConfig, forwardShown, finalStep);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null list is passed through when there is no model, controller or value.
            this.sectionsView.setSections(viewModelSectionsValue);
        }
    }
}
