/*
 * Binds a ProfilePictureWizardStep to a layout with a TableView, a loading overlay and a progress
 * bar. The background color comes from the step's wizard preferences. The progress tint and the
 * table sections come from the page held in step.pageLazy, and the overlay's visibility from
 * step.busy. setVariable, invalidateAll and the two watched LiveData sources set bits in
 * dirtyFlags, and executeBindings updates only the views whose masks those bits hit.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;
import app.wizard2.Wizard;
import app.settings.EditUserProfileTable;
import app.style.CardStyle;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;
import app.wizard.ProfilePictureWizardStep;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class TableLoadingBinding extends CardItemBindingBase {

    // Bits: 0x1 sections LiveData changed, 0x2 busy LiveData changed, 0x4 step replaced, 0x8 full
    // rebind. The constructor's invalidateAll replaces the -1 start value with 0x8.
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout overlayLayout;

    public TableLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings resolves four views: index 0 the root layout, 1 the table, 2 the overlay, 3
        // the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private TableLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched LiveData sources, local fields 0 and 1.
        super(bindingComponent, root, 2,
                (ProgressBar) bindings[3],
                (TableView) bindings[1],
                15
        );

        // Root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Loading layout.
        this.overlayLayout = (ConstraintLayout) bindings[2];
        this.overlayLayout.setTag(null);

        ((ProgressBar) this.primaryView).setTag(null);

        ((TableView) this.secondaryView).setTag(null);

        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 5, the step, is accepted; any other id returns false.
        if (5 == variableId) {
            this.viewModel = (ProfilePictureWizardStep) variable;
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            notifyPropertyChanged(5);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a change during the pass sets fresh bits
            // for the next one.
            this.dirtyFlags = 0L;
        }

        ProfilePictureWizardStep step = (ProfilePictureWizardStep) viewModel;

        // Local variables
        int backgroundColor = 0;
        int loading = 0;
        int tintColor;
        List<TableSection> items3;
        // 0xf covers every bit. Masks below: 0xc style (step or full rebind), 0xd sections, 0xe
        // busy.
        if ((dirtyFlags & 0xfL) != 0L) {
            long styleDirty = dirtyFlags & 0xcL;
            int wizardBackgroundColor;
            if (styleDirty != 0L) {
                Wizard wizard;
                if (step != null) {
                    wizard = step.wizard;
                } else {
                    wizard = null;
                }
                CardStyle preferences;
                if (wizard != null) {
                    preferences = wizard.preferences;
                } else {
                    preferences = null;
                }
                if (preferences != null) {
                    wizardBackgroundColor = preferences.getBackgroundColor();
                } else {
                    wizardBackgroundColor = 0;
                }
            } else {
                wizardBackgroundColor = 0;
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                EditUserProfileTable pageLazyGet;
                if (step != null) {
                    // The page is taken from pageLazy and cast to EditUserProfileTable; a value of
                    // another type throws ClassCastException.
                    pageLazyGet = (EditUserProfileTable) step.pageLazy.getValue();
                } else {
                    pageLazyGet = null;
                }
                LiveData<List<TableSection>> pageLazyGetItems3;
                if (pageLazyGet != null) {
                    pageLazyGetItems3 = pageLazyGet.getItemsData();
                } else {
                    pageLazyGetItems3 = null;
                }
                // Registered as local field 0, so a new sections list sets bit 0x1.
                updateLiveDataRegistration(0, pageLazyGetItems3);
                items3 = pageLazyGetItems3 != null ? pageLazyGetItems3.getValue() : null;
                // The tint comes from the same page but only when the style mask is dirty; a
                // sections-only change leaves it 0 and the tint is not applied.
                if (styleDirty != 0L) {
                    CardStyle tableStyle;
                    if (pageLazyGet != null) {
                        tableStyle = pageLazyGet.getStyle();
                    } else {
                        tableStyle = null;
                    }
                    if (tableStyle != null) {
                        tintColor = tableStyle.getAccentColor();
                    } else {
                        tintColor = 0;
                    }
                } else {
                    tintColor = 0;
                }
            } else {
                tintColor = 0;
                items3 = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData loadingData;
                if (step != null) {
                    loadingData = step.busy;
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(1, loadingData);
                // safeUnbox maps a missing LiveData or a null value to false, so the overlay is
                // hidden until busy holds true.
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null) ? 1 : 0;
            }
            backgroundColor = wizardBackgroundColor;
        } else {
            tintColor = 0;
            items3 = null;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // Missing preferences or style give 0, a transparent background and tint.
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.tintProgress((ProgressBar) this.primaryView, tintColor);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            DataBindingPropertiesKt.setVisible(this.overlayLayout, loading != 0);
        }
        // items3 may be null when the page or its LiveData has no value yet; it is passed to the
        // table as is.
        if ((dirtyFlags & 0xdL) != 0L) {
            ((TableView) this.secondaryView).setSections(items3);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                LiveData items3 = (LiveData) object;
                // Only field id 0, a change of the whole value, marks a bit; other ids return
                // false and cause no rebind.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                androidx.lifecycle.MutableLiveData loadingData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings, so all views rebind.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
