/*
 * Binds a web article step of a wizard. The step's consent label is rendered as HTML in an
 * ArticleWebView, a progress bar follows the step's busy flag, and the wizard's style preferences
 * supply the background and the progress tint. An included consent switch row shows the step's
 * consent item when one exists. setVariable stores the step and three LiveData sources report
 * changes through onFieldChange, each raising a dirty bit; executeBindings then applies only the
 * dirty parts and finally runs the included binding. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the included row so both bindings stay in step.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article3.ConsentController;
import app.style.CardStyle;
import app.ui.DataBindingPropertiesKt;
import app.wizard.ArticleWizardStep;
import app.wizard2.Wizard;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.ortec.ess7.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dirty bits: 1 the included row, 2 the consent item LiveData, 4 the consent label LiveData, 8 the
 * busy LiveData, 16 the wizard step variable, 32 full invalidation. Each mask in executeBindings
 * combines one source bit with 16 and 32, for example 52 = 4 + 16 + 32 for the label.
 */
public class ArticleWebBinding extends ArticlesBaseBinding {
    /**
     * Describes the included consent layout. It is filled in by the static block at the end of the
     * class, which runs before any instance is constructed.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final ProgressBar mboundView2;

    public ArticleWebBinding(DataBindingComponent bindingComponent, View root) {
        // Four binding slots: root layout 0, web view 1, progress bar 2 and the included row 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private ArticleWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed: the included row and three LiveData values.
        super(bindingComponent, root, 4, (ArticleWebView) bindings[1], (SwitchRowBinding) bindings[3]);
        ((ArticleWebView) this.mboundView1).setTag(null);
        // Registers the included row as a child of this binding, so the row's rebind requests are
        // routed through this binding.
        setContainedBinding((SwitchRowBinding) this.mboundView3);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 lies in every mask, so the next pass writes every view. The included row is
            // invalidated as well, otherwise its own views would stay unbound after a full
            // refresh.
            this.mDirtyFlags = 32;
        }
        ((SwitchRowBinding) this.mboundView3).invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row counts as pending work here.
        if (((SwitchRowBinding) this.mboundView3).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        // Variable id 5 is the wizard step; it is held in mboundValue2 and read back at the start
        // of executeBindings.
        if (5 == variableId) {
            this.mboundValue2 = (ArticleWizardStep) variableValue;
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            notifyPropertyChanged(5);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included row then observes its LiveData with the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        ((SwitchRowBinding) this.mboundView3).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match those passed to updateLiveDataRegistration: 1 consent item, 2 consent
        // label, 3 busy; 0 is the included row.
        switch (localFieldId) {
            case 0:
                SwitchRowBinding baseRowBindingm = (SwitchRowBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                LiveData liveData2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3:
                MutableLiveData ljvg = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ArticleWizardStep mVariable = (ArticleWizardStep) this.mboundValue2;
        Boolean jinit = null;
        ConsentController mViewModelItemGet;
        String mDataModelGroupLabelGet;
        boolean viewModelLoadingGet;
        int workTextBackgroundColorGet;
        boolean hasConsentItem;
        CardStyle workFloatTintGet;
        int workThemeColorGet;
        // Mask 62 covers every bit except 1. A change reported only by the included row therefore
        // skips this block, and only the row's own bindings run at the end.
        if ((62 & dirtyFlags) != 0) {
            if ((48 & dirtyFlags) != 0) {
                if (mVariable != null) {
                    Wizard wizardm = mVariable.wizard;
                    // A step without a wizard throws NullPointerException here rather than binding
                    // with a null style.
                    Intrinsics.checkNotNull(wizardm);
                    workFloatTintGet = wizardm.preferences;
                } else {
                    workFloatTintGet = null;
                }
                // Without preferences the background and the progress tint fall back to colour 0.
                if (workFloatTintGet != null) {
                    workTextBackgroundColorGet = workFloatTintGet.getTextBackgroundColor();
                    workThemeColorGet = workFloatTintGet.getThemeColor();
                } else {
                    workTextBackgroundColorGet = 0;
                    workThemeColorGet = 0;
                }
            } else {
                workFloatTintGet = null;
                workTextBackgroundColorGet = 0;
                workThemeColorGet = 0;
            }
            if ((50 & dirtyFlags) != 0) {
                LiveData<ConsentController> jemitItem;
                if (mVariable != null) {
                    jemitItem = mVariable.getConsentItemLiveData();
                } else {
                    jemitItem = null;
                }
                // hasConsentItem ends true only when the step exposes a consent LiveData whose
                // current value is non-null; it drives the row's visibility below.
                hasConsentItem = true;
                updateLiveDataRegistration(1, jemitItem);
                if (jemitItem != null) {
                    mViewModelItemGet = jemitItem.getValue();
                } else {
                    mViewModelItemGet = null;
                }
                if (mViewModelItemGet == null) {
                    hasConsentItem = false;
                }
            } else {
                mViewModelItemGet = null;
                hasConsentItem = false;
            }
            if ((52 & dirtyFlags) != 0) {
                LiveData jemitItem2;
                if (mVariable != null) {
                    jemitItem2 = mVariable.getConsentLabelData();
                } else {
                    jemitItem2 = null;
                }
                updateLiveDataRegistration(2, jemitItem2);
                if (jemitItem2 != null) {
                    mDataModelGroupLabelGet = (String) jemitItem2.getValue();
                } else {
                    mDataModelGroupLabelGet = null;
                }
            } else {
                mDataModelGroupLabelGet = null;
            }
            if ((56 & dirtyFlags) != 0) {
                LiveData jemitItem3;
                if (mVariable != null) {
                    jemitItem3 = mVariable.busy;
                } else {
                    jemitItem3 = null;
                }
                updateLiveDataRegistration(3, jemitItem3);
                // jinit is null, so a missing busy LiveData or a null value unboxes to false and
                // hides the progress bar.
                viewModelLoadingGet = ViewDataBinding.safeUnbox(jemitItem3 != null ? (Boolean) jemitItem3.getValue() : jinit);
            } else {
                viewModelLoadingGet = false;
            }
        } else {
            mDataModelGroupLabelGet = null;
            workFloatTintGet = null;
            mViewModelItemGet = null;
            workTextBackgroundColorGet = 0;
            workThemeColorGet = 0;
            viewModelLoadingGet = false;
            hasConsentItem = false;
        }
        // The HTML is reloaded only for a label change, a new step or a full invalidation.
        if ((52 & dirtyFlags) != 0) {
            ((ArticleWebView) this.mboundView1).setHtml(mDataModelGroupLabelGet);
        }
        if ((50 & dirtyFlags) != 0) {
            // The row is hidden when there is no consent item and receives the item, possibly
            // null, as its data model.
            DataBindingPropertiesKt.setVisible(((SwitchRowBinding) this.mboundView3).getRoot(), hasConsentItem);
            ((SwitchRowBinding) this.mboundView3).setDataModel(mViewModelItemGet);
        }
        if ((48 & dirtyFlags) != 0) {
            ((SwitchRowBinding) this.mboundView3).setViewModel(workFloatTintGet);
            // A new ColorDrawable is created for the background on every pass that carries the
            // step or invalidation bit.
            this.mboundView0.setBackground(new ColorDrawable(workTextBackgroundColorGet));
            DataBindingPropertiesKt.tintProgress(this.mboundView2, workThemeColorGet);
        }
        if ((56 & dirtyFlags) != 0) {
            DataBindingPropertiesKt.setVisible(this.mboundView2, viewModelLoadingGet);
        }
        // The row is bound last, after it received its data model and view model above, so it
        // shows the new values in the same pass.
        executeBindingsOn((SwitchRowBinding) this.mboundView3);
    }

    static {
        ViewDataBinding.IncludedLayouts lvbindIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = lvbindIncludes;
        // The included layout sits in the root element at index 0 and fills binding slot 3.
        lvbindIncludes.setIncludes(0, new String[]{"consent_item"}, new int[]{3}, new int[]{R.layout.consent_item});
    }
}
