/*
 * Binds a wizard step screen of a root ConstraintLayout, a TableView and a ProgressBar to a
 * PreferenceOptionsWizardStep. The step's wizard preferences give the background colour, and its
 * controller's style gives the progress tint. The controller's items LiveData fills the table, and
 * the step's busy LiveData toggles the progress bar. setVariable and the LiveData callbacks set
 * bits in mDirtyFlags (1 items, 2 busy, 4 wizard step, 8 full invalidation) and request a rebind.
 * executeBindings clears the flags and updates only the views whose masks match.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.wizard2.Wizard;
import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;
import app.wizard.PreferenceOptionsWizardStep;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class ProgressTableBinding extends CardItemBindingBase {

    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    // data
    public long mDirtyFlags = -1L;

    /**
     * mapBindings fills 3 slots: 0 the root layout, 1 the table and 2 the progress bar.
     */
    public ProgressTableBinding(DataBindingComponent component, @NonNull View root) {
        this(
                component,
                root,
                ViewDataBinding.mapBindings(
                        component,
                        root,
                        3,
                        null,
                        null
                )
        );
    }

    private ProgressTableBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 2 is the number of observed local fields: slot 0 for table items and slot 1 for
        // busy.
        super(
                bindingComponent,
                root,
                2,
                (ProgressBar) bindings[2],
                (TableView) bindings[1],
                14
        );

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);

        ((ProgressBar) progressBar).setTag(null);
        ((TableView) tableView).setTag(null);

        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 5 is the wizard step. Bit 4 is included in masks 0xC, 0xD and 0xE, so a new
        // step refreshes every view. Other ids return false.
        if (5 == variableId) {
            wizardStep = (PreferenceOptionsWizardStep) value;

            synchronized (this) {
                mDirtyFlags |= 4L;
            }

            notifyPropertyChanged(5);
            requestRebind();
            return true;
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

        final PreferenceOptionsWizardStep wizardStep = (PreferenceOptionsWizardStep) this.wizardStep;

        int themeColor;
        int backgroundColor;
        List<TableSection> sections;
        boolean busy;

        if ((0xFL & dirtyFlags) != 0L) {
            // This mask is non-zero only when the step was replaced or everything is invalid.
            long styleDirtyFlags = dirtyFlags & 0xCL;

            if (styleDirtyFlags != 0L) {
                Wizard wizard = wizardStep != null ? wizardStep.wizard : null;
                CardStyle preferences = wizard != null ? wizard.preferences : null;
                // Each link in the chain may be null, and any null gives colour 0, which draws a
                // transparent background.
                backgroundColor = preferences != null ? preferences.getBackgroundColor() : 0;
            } else {
                backgroundColor = 0;
            }

            // Mask 0xD covers items, step or full invalidation. This branch re-points slot 0 at
            // the current controller's items, or at null.
            if ((0xDL & dirtyFlags) != 0L) {
                TableController tableController = wizardStep != null ? wizardStep.getViewModel() : null;
                final LiveData<List<TableSection>> items = tableController != null ? tableController.items : null;
                updateLiveDataRegistration(0, items);
                sections = items != null ? items.getValue() : null;

                // The theme colour is read here because it comes from the same controller. 0xC is
                // a subset of 0xD, so this branch has always run when colours are applied. For
                // example, an items-only change (bit 1) updates the sections but leaves themeColor
                // at 0 unapplied.
                if (styleDirtyFlags != 0L) {
                    CardStyle style = tableController != null ? tableController.getStyle() : null;
                    themeColor = style != null ? style.getThemeColor() : 0;
                } else {
                    themeColor = 0;
                }
            } else {
                themeColor = 0;
                sections = null;
            }

            if ((0xEL & dirtyFlags) != 0L) {
                final LiveData<Boolean> busyData = wizardStep != null ? wizardStep.busy : null;
                updateLiveDataRegistration(1, busyData);
                // safeUnbox maps a null busy value to false, which hides the progress bar.
                busy = ViewDataBinding.safeUnbox(busyData != null ? busyData.getValue() : null);
            } else {
                busy = false;
            }
        } else {
            // Default values for the case where no low bit is set; they also give every local a
            // definite value for the apply steps.
            backgroundColor = 0;
            themeColor = 0;
            sections = null;
            busy = false;
        }

        if ((0xCL & dirtyFlags) != 0L) {
            // The background and tint are applied together, only when the step changes or
            // everything is invalid.
            mboundView0.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.tintProgress((ProgressBar) progressBar, themeColor);
        }

        if ((0xEL & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setVisible((ProgressBar) progressBar, busy);
        }

        // Passes null sections when the step, controller or items LiveData is missing.
        if ((0xDL & dirtyFlags) != 0L) {
            ((TableView) tableView).setSections(sections);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 8. Every apply mask includes 8, so a full invalidation refreshes all
            // views.
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match updateLiveDataRegistration: 0 for table items and 1 for busy.
        switch (localFieldId) {
            case 0:
                return onLiveDataChangeWizardStepViewModelItems((LiveData<List<TableSection>>) object, fieldId);
            case 1:
                return onLiveDataChangeWizardStepBusyBusy((LiveData<Boolean>) object, fieldId);
        }

        return false;
    }

    private boolean onLiveDataChangeWizardStepBusyBusy(LiveData<Boolean> element, int fieldId) {
        boolean anyDirty = false;

        // fieldId 0 reports a new busy value. Other ids change nothing and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    private boolean onLiveDataChangeWizardStepViewModelItems(LiveData<List<TableSection>> wizardStepViewModelItems, int fieldId) {
        boolean anyDirty = false;

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }
}
