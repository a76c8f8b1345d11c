/*
 * Binds a WizardHostViewModel to a wizard app bar and toolbar by walking from the model's args to
 * an observable uiState field holding a WizardNavBarConfig. That config supplies a style for the
 * spacer view and header, plus two LiveData flags for forward navigation. uiState is observed as
 * an ObservableField and the two flags as LiveData. Each is re-registered on every pass, so
 * observers follow whichever config is current. Style-driven views change only when uiState, the
 * model or everything changed; the toolbar is rebound on any change.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;
import app.wizard2.Wizard;
import app.wizard2.WizardHostViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.ortec.ess7.R;

public class ToolbarBinding extends AppBarBinding   {
    /**
     * Pending-work bits: 0x1 showForwardNavigation changed, 0x2 uiState replaced, 0x4
     * forwardNavigationIsFinal changed, 0x8 new view model, 0x10 full invalidation. The field
     * starts with every bit set until the constructor's invalidateAll sets 0x10.
     */
    public long mDirtyFlags = -1L;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 showForwardNavigation, 1 the uiState field, 2
        // forwardNavigationIsFinal. bindings[0] is the root layout, which only has its tag
        // cleared.
        super(bindingComponent, root, 3
            , (View) bindings[3]
            , (AppBarLayout) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.spacerView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.appBar.setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((WizardHostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(WizardHostViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 falls inside both the 0x1a and 0x1f masks, so a new model refreshes the spacer,
            // header and toolbar.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is an ObservableField rather than a LiveData, which is why executeBindings
        // registers it with updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowForwardNavigation((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelArgsUiState((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelForwardNavigationIsFinal((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowForwardNavigation(LiveData<Boolean> ViewModelArgsUiStateShowForwardNavigation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArgsUiState(androidx.databinding.ObservableField ViewModelArgsUiState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForwardNavigationIsFinal(LiveData<Boolean> ViewModelArgsUiStateForwardNavigationIsFinal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Wizard viewModelArgs = null;
        int viewModelArgsUiStateStyleColor = 0;
        WizardNavBarConfig uiState = null;
        boolean viewModelArgsUiStateStyleVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelArgsUiStateShowForwardNavigation = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelArgsUiStateForwardNavigationIsFinal = false;
        WizardHostViewModel viewModel = this.viewModel;

        androidx.databinding.ObservableField viewModelArgsUiState = null;
        DefaultNavBarStyle viewModelArgsUiStateStyle = null;

        LiveData<java.lang.Boolean> viewModelArgsUiStateShowForwardNavigationLive = null;
        LiveData<java.lang.Boolean> viewModelArgsUiStateForwardNavigationIsFinalLive = null;
        java.lang.Boolean viewModelArgsUiStateForwardNavigationIsFinalLiveValue = null;
        java.lang.Boolean viewModelArgsUiStateShowForwardNavigationLiveValue = null;


        // Every dirty bit enters this block, because reaching either LiveData value needs the full
        // chain from the model to uiState. Example: a change to showForwardNavigation alone gives
        // 0x1; the chain is walked again, the 0x1a block is skipped and only the toolbar is
        // rebound.
        if ((dirtyFlags & 0x1fL) != 0) {
                if (viewModel != null) {
                    // read viewModel.args
                    viewModelArgs = viewModel.args;
                }


                if (viewModelArgs != null) {
                    // read viewModel.args.uiState
                    viewModelArgsUiState = viewModelArgs.getUiState();
                }
                // Registration comes before reading the field, so the current uiState is tracked.
                // Passing null when the model or args is missing drops the previous observer.
                updateRegistration(1, viewModelArgsUiState);


                if (viewModelArgsUiState != null) {
                    // read viewModel.args.uiState.value
                    uiState = ((WizardNavBarConfig) viewModelArgsUiState.get());
                }


                if (uiState != null) {
                    // read viewModel.args.uiState.value.showForwardNavigation
                    viewModelArgsUiStateShowForwardNavigationLive = uiState.showForwardNavigation;
                    // read viewModel.args.uiState.value.forwardNavigationIsFinal
                    viewModelArgsUiStateForwardNavigationIsFinalLive = uiState.forwardNavigationIsFinal;
                }
                // When uiState holds a new config, both LiveData slots move to that config's
                // LiveData, and updates from the old one stop reaching this binding.
                updateLiveDataRegistration(0, viewModelArgsUiStateShowForwardNavigationLive);
                updateLiveDataRegistration(2, viewModelArgsUiStateForwardNavigationIsFinalLive);


                if (viewModelArgsUiStateShowForwardNavigationLive != null) {
                    // read viewModel.args.uiState.value.showForwardNavigation.value
                    viewModelArgsUiStateShowForwardNavigationLiveValue = viewModelArgsUiStateShowForwardNavigationLive.getValue();
                }
                if (viewModelArgsUiStateForwardNavigationIsFinalLive != null) {
                    // read viewModel.args.uiState.value.forwardNavigationIsFinal.value
                    viewModelArgsUiStateForwardNavigationIsFinalLiveValue = viewModelArgsUiStateForwardNavigationIsFinalLive.getValue();
                }
                // safeUnbox maps a null or missing value to false, so with no config both flags
                // passed to the toolbar are false.
                androidxDatabindingViewDataBindingSafeUnboxViewModelArgsUiStateShowForwardNavigation = ViewDataBinding.safeUnbox(viewModelArgsUiStateShowForwardNavigationLiveValue);
                androidxDatabindingViewDataBindingSafeUnboxViewModelArgsUiStateForwardNavigationIsFinal = ViewDataBinding.safeUnbox(viewModelArgsUiStateForwardNavigationIsFinalLiveValue);

            // A LiveData-only change skips this, leaving the spacer and header as they were.
            if((dirtyFlags & 0x1aL) != 0) {

                    if (uiState != null) {
                        // read viewModel.args.uiState.value.style
                        viewModelArgsUiStateStyle = uiState.style;
                    }


                    if (viewModelArgsUiStateStyle != null) {
                        // read viewModel.args.uiState.value.style.visible
                        viewModelArgsUiStateStyleVisible = viewModelArgsUiStateStyle.visible;
                        // read viewModel.args.uiState.value.style.color
                        viewModelArgsUiStateStyleColor = viewModelArgsUiStateStyle.getBarColor();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            app.ui.DataBindingPropertiesKt.setVisible(this.spacerView, viewModelArgsUiStateStyleVisible);
            // With no style the colour stays 0, which ColorDrawable draws as transparent.
            this.spacerView.setBackground(new ColorDrawable(viewModelArgsUiStateStyleColor));
            app.ui.DataBindingPropertiesKt.bindWizardHeader(this.appBar, uiState);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Gets uiState and both flags on any change, including when uiState is null.
            app.ui.DataBindingPropertiesKt.bindWizardToolbar(this.toolbar, uiState, androidxDatabindingViewDataBindingSafeUnboxViewModelArgsUiStateShowForwardNavigation, androidxDatabindingViewDataBindingSafeUnboxViewModelArgsUiStateForwardNavigationIsFinal);
        }
    }
}
