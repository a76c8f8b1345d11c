/*
 * Binds a search table screen to a SearchViewModel. The app bar and toolbar follow the model's
 * search-bar config, the separator follows that config's style, the root background follows the
 * suggestions controller's card style, and the table shows the controller's section list. Changes
 * only set bits in mDirtyFlags; executeBindings takes and clears them and rewrites just the
 * affected views. Two of the four observed LiveData live inside the search-bar config's value, so
 * a new config moves those observers to its own LiveData. Bits 0x1 to 0x8 are the observer slots,
 * 0x10 the model and 0x20 a full refresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;

import app.search.SearchViewModel;

import app.style.CardStyle;

import app.search.filter.ModeSelectionHandler;
import app.table.TableSection;


import app.ui.DataBindingPropertiesKt;

public class TableScreenBinding3 extends AppBarBinding3 {
    /**
     * Slot 3 of the bindings array, also handed to the superclass. Its visibility and colour come
     * from the search-bar style.
     */
    public final View separator;
    /**
     * Slot 4 of the bindings array. It receives the current list of table sections on each
     * relevant pass.
     */
    public final TableView tableView;

    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x20.
     */
    public long mDirtyFlags = -1L;

    public TableScreenBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No VIEW_IDS map is needed, because all five views carry binding tags and fill slots 0 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TableScreenBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observer slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4,
                (AppBarLayout) bindings[1],
                (View) bindings[3],
                (Toolbar) bindings[2],
                (TableView) bindings[4]);
        this.separator = (View) bindings[3];
        this.tableView = (TableView) bindings[4];

        this.appBar.setTag(null);
        this.separator.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tableView.setTag(null);
        // Tags the root with this binding so the binding can be found from the view, then marks
        // everything dirty for the first pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is routed through setModel; any other id returns false so the caller knows the
        // variable is not used here.
        if (2 == variableId) {
            setModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable SearchViewModel ViewModel) {
        mModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchBarSource((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelShowForwardNavigation((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelForwardNavigationIsFinal((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTableSections((LiveData<List<TableSection>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchBarSource(androidx.lifecycle.MutableLiveData viewModelSearchBarSource, int fieldId) {
        // A LiveData observer reports its change as fieldId 0; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowForwardNavigation(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForwardNavigationIsFinal(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTableSections(LiveData<List<TableSection>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SearchViewModel viewModel = mModel;
        List<TableSection> viewModelTableSectionsGetValue;
        boolean viewModelForwardNavigationIsFinalGetValueBooleanUnbox;
        int viewModelSearchBarSourceValueStyleSeparatorColor;
        int viewModelSuggestionsControllerValueStyleBackgroundColor;
        boolean viewModelSearchBarSourceValueStyleSeparatorVisible;
        WizardNavBarConfig viewModelSearchBarSourceValue;
        boolean viewModelShowForwardNavigationGetValueBooleanUnbox;

        // 0x3f covers every stored bit; when none is set, the else branch resets all values to
        // their defaults.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // The table-section bit, the model bit or a full refresh triggers a re-read of the
            // suggestions controller.
            if ((dirtyFlags & 0x38L) != 0L) {
                ModeSelectionHandler viewModelSuggestionsControllerValue;
                if (viewModel != null) {
                    // The controller's current value is read directly; what is observed is its
                    // items LiveData, registered under slot 3 below.
                    viewModelSuggestionsControllerValue = viewModel.suggestionsController.getValue();
                } else {
                    viewModelSuggestionsControllerValue = null;
                }
                // The card background colour depends only on the model or a full refresh. It falls
                // back to 0, which is transparent, when there is no controller or style.
                if ((dirtyFlags & 0x30L) != 0L) {
                    CardStyle viewModelSuggestionsControllerValueStyle;
                    if (viewModelSuggestionsControllerValue != null) {
                        viewModelSuggestionsControllerValueStyle = viewModelSuggestionsControllerValue.getStyle();
                    } else {
                        viewModelSuggestionsControllerValueStyle = null;
                    }
                    if (viewModelSuggestionsControllerValueStyle != null) {
                        viewModelSuggestionsControllerValueStyleBackgroundColor = viewModelSuggestionsControllerValueStyle.getBackgroundColor();
                    } else {
                        viewModelSuggestionsControllerValueStyleBackgroundColor = 0;
                    }
                } else {
                    viewModelSuggestionsControllerValueStyleBackgroundColor = 0;
                }
                LiveData<List<TableSection>> viewModelTableSections;
                if (viewModelSuggestionsControllerValue != null) {
                    viewModelTableSections = viewModelSuggestionsControllerValue.items;
                } else {
                    viewModelTableSections = null;
                }
                // Registering the current controller's items moves the slot-3 observer to it, and
                // registering null removes the earlier one.
                updateLiveDataRegistration(3, viewModelTableSections);
                if (viewModelTableSections != null) {
                    viewModelTableSectionsGetValue = viewModelTableSections.getValue();
                } else {
                    viewModelTableSectionsGetValue = null;
                }
            } else {
                viewModelSuggestionsControllerValueStyleBackgroundColor = 0;
                viewModelTableSectionsGetValue = null;
            }
            // 0x37 covers the search-bar source, both forward-navigation flags, the model and a
            // full refresh.
            if ((dirtyFlags & 0x37L) != 0L) {
                LiveData viewModelSearchBarSource;
                if (viewModel != null) {
                    viewModelSearchBarSource = viewModel.getSearchBarSource();
                } else {
                    viewModelSearchBarSource = null;
                }
                // Registering under slot 0 follows the model's current search-bar source, so a new
                // config value sets bit 0x1.
                updateLiveDataRegistration(0, viewModelSearchBarSource);
                if (viewModelSearchBarSource != null) {
                    viewModelSearchBarSourceValue = (WizardNavBarConfig) viewModelSearchBarSource.getValue();
                } else {
                    viewModelSearchBarSourceValue = null;
                }
                LiveData<Boolean> viewModelShowForwardNavigation;
                LiveData<Boolean> viewModelForwardNavigationIsFinal;
                // The forward-navigation LiveData are taken from inside the config value. When the
                // source emits a new config, bit 0x1 brings the code back here and slots 1 and 2
                // are re-registered on that config's LiveData.
                if (viewModelSearchBarSourceValue != null) {
                    viewModelShowForwardNavigation = viewModelSearchBarSourceValue.showForwardNavigation;
                    viewModelForwardNavigationIsFinal = viewModelSearchBarSourceValue.forwardNavigationIsFinal;
                } else {
                    viewModelShowForwardNavigation = null;
                    viewModelForwardNavigationIsFinal = null;
                }
                updateLiveDataRegistration(1, viewModelShowForwardNavigation);
                updateLiveDataRegistration(2, viewModelForwardNavigationIsFinal);
                Boolean viewModelShowForwardNavigationGetValue = viewModelShowForwardNavigation != null ? viewModelShowForwardNavigation.getValue() : null;
                Boolean viewModelForwardNavigationIsFinalGetValue = viewModelForwardNavigationIsFinal != null ? viewModelForwardNavigationIsFinal.getValue() : null;
                // safeUnbox turns null into false, so a missing config hides forward navigation
                // and marks it as not final.
                viewModelShowForwardNavigationGetValueBooleanUnbox = ViewDataBinding.safeUnbox(viewModelShowForwardNavigationGetValue);
                viewModelForwardNavigationIsFinalGetValueBooleanUnbox = ViewDataBinding.safeUnbox(viewModelForwardNavigationIsFinalGetValue);
                // Separator visibility and colour depend only on the config itself, the model or a
                // full refresh, not on the two forward-navigation flags.
                if ((dirtyFlags & 0x31L) != 0L) {
                    DefaultNavBarStyle viewModelSearchBarSourceValueStyle;
                    if (viewModelSearchBarSourceValue != null) {
                        viewModelSearchBarSourceValueStyle = viewModelSearchBarSourceValue.style;
                    } else {
                        viewModelSearchBarSourceValueStyle = null;
                    }
                    if (viewModelSearchBarSourceValueStyle != null) {
                        viewModelSearchBarSourceValueStyleSeparatorVisible = viewModelSearchBarSourceValueStyle.isShowSeparator();
                        viewModelSearchBarSourceValueStyleSeparatorColor = viewModelSearchBarSourceValueStyle.getSeparatorColor();
                    } else {
                        viewModelSearchBarSourceValueStyleSeparatorVisible = false;
                        viewModelSearchBarSourceValueStyleSeparatorColor = 0;
                    }
                } else {
                    viewModelSearchBarSourceValueStyleSeparatorVisible = false;
                    viewModelSearchBarSourceValueStyleSeparatorColor = 0;
                }
            } else {
                viewModelShowForwardNavigationGetValueBooleanUnbox = false;
                viewModelSearchBarSourceValue = null;
                viewModelForwardNavigationIsFinalGetValueBooleanUnbox = false;
                viewModelSearchBarSourceValueStyleSeparatorVisible = false;
                viewModelSearchBarSourceValueStyleSeparatorColor = 0;
            }
        } else {
            viewModelTableSectionsGetValue = null;
            viewModelSuggestionsControllerValueStyleBackgroundColor = 0;
            viewModelShowForwardNavigationGetValueBooleanUnbox = false;
            viewModelSearchBarSourceValue = null;
            viewModelForwardNavigationIsFinalGetValueBooleanUnbox = false;
            viewModelSearchBarSourceValueStyleSeparatorVisible = false;
            viewModelSearchBarSourceValueStyleSeparatorColor = 0;
        }
        // The app bar and separator are rewritten when the config, the model or the full bit
        // changes. A null config gives a hidden separator with colour 0.
        if ((dirtyFlags & 0x31L) != 0L) {
            DataBindingPropertiesKt.bindWizardAppBar(this.appBar, viewModelSearchBarSourceValue);
            DataBindingPropertiesKt.setVisible(this.separator, viewModelSearchBarSourceValueStyleSeparatorVisible);
            this.separator.setBackground(new ColorDrawable(viewModelSearchBarSourceValueStyleSeparatorColor));
        }
        // The root background is rewritten only on a model change or a full refresh.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.mboundView0.setBackground(new ColorDrawable(viewModelSuggestionsControllerValueStyleBackgroundColor));
        }
        // The toolbar needs the config and both unboxed flags, so any of their bits or the model
        // bit rebinds it.
        if ((dirtyFlags & 0x37L) != 0L) {
            DataBindingPropertiesKt.bindWizardToolbar(this.toolbar, viewModelSearchBarSourceValue, viewModelShowForwardNavigationGetValueBooleanUnbox, viewModelForwardNavigationIsFinalGetValueBooleanUnbox);
        }
        // The table is refreshed when its LiveData fires, the model changes or on a full refresh;
        // it receives null when there is no controller or value.
        if ((dirtyFlags & 0x38L) != 0L) {
            this.tableView.setSections(viewModelTableSectionsGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x20 is included in every mask tested in executeBindings, so the next pass rewrites all
        // views.
        synchronized(this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }
}
