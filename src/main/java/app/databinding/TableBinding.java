/*
 * Binds a screen's app bar, separator, toolbar, background and table to a SearchViewModel. It
 * observes four LiveData values in a chain: the model's search bar source, that source's two
 * forward-navigation flags, and the result controller's section list, each owning one dirty bit.
 * setViewModel and the change callbacks set bits under the object lock. executeBindings snapshots
 * the bits, re-registers the affected links from the current values, and updates only the views
 * whose masks hit the snapshot.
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

import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;
import app.search.SearchViewModel;
import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class TableBinding extends ViewDataBinding  {

    // 0x1 result items, 0x2 search bar source, 0x4 show forward navigation,
    // 0x8 forward navigation is final, 0x10 header model, 0x20 invalidate all
    public long mDirtyFlags = -1L;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View separator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TableView table;
    @Nullable
    public SearchViewModel viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;

    public TableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, all found through binding tags with no includes: 0 root layout, 1 app bar, 2
        // toolbar, 3 separator, 4 table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four local fields match the onFieldChange cases: 0 section list, 1 search bar
        // source, 2 show-forward flag, 3 final flag.
        super(bindingComponent, root, 4);
        this.appBar = (AppBarLayout) bindings[1];
        this.separator = (View) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        this.table = (TableView) bindings[4];
        this.appBar.setTag(null);
        this.separator.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.table.setTag(null);
        // Tags the root view with this binding so code holding the view can find its binding.
        root.setTag(R.id.dataBinding, this);
        // Sets the invalidate-all bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel headerModel = viewModel;
        WizardNavBarConfig searchBarSourceValue = null;
        boolean showForwardNavigationValue = false;
        boolean forwardNavigationIsFinalValue = false;
        boolean toolbarStyleVisible = false;
        int toolbarStyleDividerColor = 0;
        List headerModelResultsControllerItemsValue = null;
        int headerModelResultsControllerValueStyleColor = 0;

        // Mask 0x3e is everything but the section list, 0x32 covers the app bar and separator,
        // 0x31 the table, and 0x30 the background. Example: showForwardNavigation emits and
        // onFieldChange sets 0x4. This pass then re-reads the source and both flags, but only
        // bindToolbar runs, since 0x4 misses 0x32, 0x30 and 0x31.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x3eL) != 0) {
                LiveData searchBarSource = headerModel != null ? headerModel.getSearchBarSource() : null;
                // Re-registering on each pass moves observation to the current source. When the
                // source is replaced, the new config's flags are registered at ids 2 and 3 in
                // place of the old ones.
                updateLiveDataRegistration(1, searchBarSource);
                searchBarSourceValue = searchBarSource != null ? (WizardNavBarConfig) searchBarSource.getValue() : null;
                LiveData<Boolean> showForwardNavigation;
                LiveData<Boolean> forwardNavigationIsFinal;
                if (searchBarSourceValue != null) {
                    showForwardNavigation = searchBarSourceValue.showForwardNavigation;
                    forwardNavigationIsFinal = searchBarSourceValue.forwardNavigationIsFinal;
                }
                else {
                    // With no config, null is registered for ids 2 and 3, and safeUnbox turns both
                    // missing flags into false.
                    showForwardNavigation = null;
                    forwardNavigationIsFinal = null;
                }
                updateLiveDataRegistration(2, showForwardNavigation);
                updateLiveDataRegistration(3, forwardNavigationIsFinal);
                Boolean showForwardNavigationBoxed = showForwardNavigation != null ? showForwardNavigation.getValue() : null;
                Boolean forwardNavigationIsFinalBoxed = forwardNavigationIsFinal != null ? forwardNavigationIsFinal.getValue() : null;
                showForwardNavigationValue = safeUnbox(showForwardNavigationBoxed);
                forwardNavigationIsFinalValue = safeUnbox(forwardNavigationIsFinalBoxed);
                if ((dirtyFlags & 0x32L) != 0) {
                    DefaultNavBarStyle toolbarStyle = searchBarSourceValue != null ? searchBarSourceValue.style : null;
                    if (toolbarStyle != null) {
                        // Without a style, the separator receives false and color 0.
                        toolbarStyleVisible = toolbarStyle.isShowSeparator();
                        toolbarStyleDividerColor = toolbarStyle.getSeparatorColor();
                    }
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // The controller itself is read with getValue and not observed; only its items
                // LiveData (id 0) is. Replacing the controller alone therefore does not trigger a
                // rebind.
                TableController headerModelResultsControllerValue = headerModel != null ? (TableController) headerModel.resultsController.getValue() : null;
                LiveData<List<TableSection>> headerModelResultsControllerItems = headerModelResultsControllerValue != null ? headerModelResultsControllerValue.items : null;
                updateLiveDataRegistration(0, headerModelResultsControllerItems);
                headerModelResultsControllerItemsValue = headerModelResultsControllerItems != null ? headerModelResultsControllerItems.getValue() : null;
                // The background color is read only on a model change or invalidation (0x30), so a
                // section-list update keeps the previous color.
                if ((dirtyFlags & 0x30L) != 0) {
                    CardStyle headerModelResultsControllerValueStyle = headerModelResultsControllerValue != null ? headerModelResultsControllerValue.getStyle() : null;
                    if (headerModelResultsControllerValueStyle != null) {
                        headerModelResultsControllerValueStyleColor = headerModelResultsControllerValueStyle.getBackgroundColor();
                    }
                }
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {
            DataBindingPropertiesKt.bindAppBar(this.appBar, searchBarSourceValue);
            DataBindingPropertiesKt.updateVisibility(this.separator, toolbarStyleVisible);
            this.separator.setBackground(new ColorDrawable(toolbarStyleDividerColor));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Color 0, used when there is no style, gives a fully transparent background.
            this.rootLayout.setBackground(new ColorDrawable(headerModelResultsControllerValueStyleColor));
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            DataBindingPropertiesKt.bindToolbar(this.toolbar, searchBarSourceValue, showForwardNavigationValue, forwardNavigationIsFinalValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The table receives null when there is no model, controller or item list.
            this.table.setSections(headerModelResultsControllerItemsValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModelResultsControllerItems((LiveData<List<TableSection>>) object, fieldId);
            case 1 :
                return onChangeHeaderModelSearchBarSource((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeHeaderModelSearchBarSourceInShowForwardNavigation((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeHeaderModelSearchBarSourceInForwardNavigationIsFinal((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModelResultsControllerItems(LiveData<List<TableSection>> HeaderModelResultsControllerItems, int fieldId) {
        // Each handler reacts only to field id 0, the whole-object notification, and sets the bit
        // for its own LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelSearchBarSource(androidx.lifecycle.MutableLiveData HeaderModelSearchBarSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelSearchBarSourceInShowForwardNavigation(LiveData<Boolean> HeaderModelSearchBarSourceInShowForwardNavigation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelSearchBarSourceInForwardNavigationIsFinal(LiveData<Boolean> HeaderModelSearchBarSourceInForwardNavigationIsFinal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
         // Only variable id 2 is accepted; it goes through setViewModel so the dirty bit and
         // notification are applied.
         if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SearchViewModel HeaderModel) {
        this.viewModel = HeaderModel;
        synchronized(this) {
            // Bit 0x10 sits in each of the 0x3e, 0x32, 0x31 and 0x30 masks, so a new model rebinds
            // all views and re-registers all four LiveData values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so pending work means only a non-zero dirty word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in every update mask and replaces any narrower bits already set.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }
}
