/*
 * Binds a screen with a search view and a paged grid of cells to a NewGroupConversationViewModel.
 * The screen also has an app bar and a toolbar fed by a WizardNavBarConfig, a divider, a progress
 * bar and an included thumbnail-row binding. Setters and five observed LiveData slots only set
 * bits in mDirtyFlags; executeBindings snapshots those bits and recomputes just the affected
 * values. Navigation state flows from the nav-bar LiveData and its two nested Boolean LiveData
 * into the toolbar. The cells, the query input and the style context's searchable flag are
 * combined through extra derived bits to decide whether the search view is shown.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;
import app.newgroup.NewGroupConversationViewModel;
import androidx.paging.PagedList;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.ess7.BR;
import com.ortec.ess7.R;
import ui.grid.GridFeedConfig;

/**
 * The SearchToolbarBinding constructor stores the app bar, divider, toolbar, grid and search view
 * fields that this class binds.
 */
public class ObvaVexBinding5 extends SearchToolbarBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Eight slots: 0 to 6 are this layout's own views, and slot 7 holds the included
        // empty-view binding, which sits inside the root ConstraintLayout at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"obvavex_empty_view"},
            new int[] {7},
            new int[] {R.layout.obvavex_empty_view});
    }
    // dirty flags, see the flag mapping below
    public long mDirtyFlags = -1L;
    // views
    @Nullable
    public final ThumbnailRowBinding mboundView01;
    /**
     * The progress bar is shown while the cells LiveData has no value yet.
     */
    @NonNull
    public final ProgressBar mboundView6;

    public ObvaVexBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the views and the included binding by slot, for the private
        // constructor to wire up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, null));
    }
    private ObvaVexBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots: 0 forwardNavigationIsFinal, 1 query input, 2
        // showForwardNavigation, 3 nav-bar state and 4 cells, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (AppBarLayout) bindings[1]
            , (View) bindings[3]
            , (Toolbar) bindings[2]
            , (PagedGridView) bindings[5]
            , (SearchView) bindings[4]
            );
        this.appBar.setTag(null);
        this.divider.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView01 = (ThumbnailRowBinding) bindings[7];
        setContainedBinding(this.mboundView01);
        this.mboundView6 = (ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.toolbar.setTag(null);
        this.gridView.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled pass finds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone is enough for a full pass, because every mask tested in
                // executeBindings (0x60, 0x68, 0x6d, 0x70, 0x72, 0x7f) contains it.
                mDirtyFlags = 0x40L;
        }
        // Also invalidates the included binding, so it redraws on the same pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's own bits are set or the included binding has
        // pending changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model; any other id returns false as not handled.
        if (2 == variableId) {
            setViewModel((NewGroupConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewGroupConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 belongs to every recompute mask, so a new view model rereads style, nav-bar
            // state, cells and search visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner for its LiveData expressions.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot its LiveData was registered under in executeBindings; an
        // unknown slot changes nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUiStateForwardNavigationIsFinal((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelQueryHint((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelUiStateShowForwardNavigationLiveData((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUiState((LiveData<WizardNavBarConfig>) object, fieldId);
            case 4 :
                return onChangeViewModelCells((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUiStateForwardNavigationIsFinal(LiveData<Boolean> ViewModelUiStateForwardNavigationIsFinal, int fieldId) {
        // Only a whole-value change (BR._all) sets a bit, and returning true asks the base class
        // for a rebind; the four handlers below follow the same rule with their own bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQueryHint(MutableLiveData<String> ViewModelQueryHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiStateShowForwardNavigationLiveData(LiveData<Boolean> ViewModelUiStateShowForwardNavigationLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiState(LiveData<WizardNavBarConfig> ViewModelUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCells(LiveData<PagedList<CellItem>> ViewModelCells, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so bits that observers set during
        // this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewGroupConversationViewModel viewModel = mViewModel;
        GridFeedConfig StyleForViewModelConversationStyle = null;
        View.OnFocusChangeListener viewModelFocusChangeListener = null;
        SearchView.OnQueryTextListener viewModelQueryListener = null;
        int viewModelStyleContextBackgroundColor = 0;
        String viewModelStyleContextQueryHint = null;
        int viewModelStyleContextIconTint = 0;
        TextStyle viewModelStyleContextTextStyle = null;
        LiveData<WizardNavBarConfig> viewModelUiState = null;
        WizardNavBarConfig viewModelUiStateGetValue1 = null;
        LiveData<Boolean> viewModelUiStateForwardNavigationIsFinalLiveData = null;
        Boolean viewModelUiStateForwardNavigationIsFinalGetValue = null;
        boolean viewModelUiStateForwardNavigationIsFinal = false;
        LiveData<Boolean> viewModelUiStateShowForwardNavigationLiveData = null;
        Boolean viewModelUiStateShowForwardNavigationLiveDataGetValue = null;
        boolean viewModelUiStateShowForwardNavigationLiveDataGetValueBoolean = false;
        DefaultNavBarStyle viewModelUiStateStyle = null;
        int viewModelUiStateStyleBackgroundColor = 0;
        boolean viewModelUiStateStyleVisible = false;
        boolean viewModelDismissible = false;
        LiveData<PagedList<CellItem>> viewModelCells = null;
        PagedList<CellItem> viewModelCellsGetValue = null;
        boolean cellsNullBoolean = false;
        int cellsNullViewVISIBLEViewGONE = 0;
        boolean cellsNotNull = false;
        int cellsGetValueSize = 0;
        boolean CommonViewModelCommonModeltrueShowSearchLive = false;
        LiveData<String> viewModelQueryHint = null;
        String viewModelQueryHintGetValue = null;
        boolean searchViewVisible = false;

        // 0x7f covers all seven input bits; the derived bits 0x80 and above are set only inside
        // this method.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The style context and the search listeners depend only on the view model reference,
            // so they are read when it changes (0x20) or on a full pass (0x40).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildStyleContext()
                        StyleForViewModelConversationStyle = viewModel.buildStyleContext();
                        // read viewModel.getFocusChangeListener()
                        viewModelFocusChangeListener = viewModel.getFocusChangeListener();
                        // read viewModel.getQueryListenerProperty()
                        viewModelQueryListener = viewModel.getQueryListenerProperty();
                    }


                    // Without a style context the colours stay 0, and the hint and the text style
                    // stay null.
                    if (StyleForViewModelConversationStyle != null) {
                        // read StyleForViewModel.StyleContext.backgroundColor
                        viewModelStyleContextBackgroundColor = StyleForViewModelConversationStyle.getBackgroundColor();
                        // read StyleForViewModel.StyleContext.queryHint
                        viewModelStyleContextQueryHint = StyleForViewModelConversationStyle.getSearchHint();
                        // read StyleForViewModel.StyleContext.iconTint
                        viewModelStyleContextIconTint = StyleForViewModelConversationStyle.getAccentColor();
                        // read StyleForViewModel.StyleContext.textStyle
                        viewModelStyleContextTextStyle = StyleForViewModelConversationStyle.createBodyStyle();
                    }
            }


            // 0x6d is 0x40, 0x20, 0x8, 0x4 and 0x1 combined: a change to the nav-bar state or to
            // either nested Boolean. The nested LiveData are reached through the current state
            // value, so the whole chain is reread.
            if ((dirtyFlags & 0x6dL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.navBarStateLive
                        viewModelUiState = viewModel.getNavBarStateLive();
                    }
                    // Slot 3 tracks the nav-bar state LiveData. A new state value sets 0x8, which
                    // in turn refreshes the nested registrations below.
                    updateLiveDataRegistration(3, viewModelUiState);


                    if (viewModelUiState != null) {
                        // read viewModel.uiState.getValue()
                        viewModelUiStateGetValue1 = viewModelUiState.getValue();
                    }


                    if (viewModelUiStateGetValue1 != null) {
                        // read viewModel.uiState.getValue().forwardNavigationIsFinal
                        viewModelUiStateForwardNavigationIsFinalLiveData = viewModelUiStateGetValue1.forwardNavigationIsFinal;
                        // read viewModel.uiState.getValue().showForwardNavigation
                        viewModelUiStateShowForwardNavigationLiveData = viewModelUiStateGetValue1.showForwardNavigation;
                    }
                    // The nested Boolean LiveData are registered in slots 0 and 2 from whichever
                    // state is current; when the state value is null, both are null.
                    updateLiveDataRegistration(0, viewModelUiStateForwardNavigationIsFinalLiveData);
                    updateLiveDataRegistration(2, viewModelUiStateShowForwardNavigationLiveData);


                    if (viewModelUiStateForwardNavigationIsFinalLiveData != null) {
                        // read viewModel.uiState.getValue().forwardNavigationIsFinal.getValue()
                        viewModelUiStateForwardNavigationIsFinalGetValue = viewModelUiStateForwardNavigationIsFinalLiveData.getValue();
                    }
                    if (viewModelUiStateShowForwardNavigationLiveData != null) {
                        // read viewModel.uiState.getValue().showForwardNavigation.getValue()
                        viewModelUiStateShowForwardNavigationLiveDataGetValue = viewModelUiStateShowForwardNavigationLiveData.getValue();
                    }


                    // read safeUnbox(viewModel.uiState.getValue().forwardNavigationIsFinal.getValue())
                    viewModelUiStateForwardNavigationIsFinal = ViewDataBinding.safeUnbox(viewModelUiStateForwardNavigationIsFinalGetValue);
                    // read safeUnbox(viewModel.uiState.getValue().showForwardNavigation.getValue())
                    viewModelUiStateShowForwardNavigationLiveDataGetValueBoolean = ViewDataBinding.safeUnbox(viewModelUiStateShowForwardNavigationLiveDataGetValue);


                    // 0x68 leaves out the two nested Boolean bits, because those Booleans do not
                    // affect the state's style; only a new state, a new view model or a full pass
                    // rereads it.
                    if ((dirtyFlags & 0x68L) != 0) {

                            if (viewModelUiStateGetValue1 != null) {
                                // read viewModel.uiState.getValue().style
                                viewModelUiStateStyle = viewModelUiStateGetValue1.style;
                            }


                            if (viewModelUiStateStyle != null) {
                                // read viewModel.uiState.getValue().style.backgroundColor
                                viewModelUiStateStyleBackgroundColor = viewModelUiStateStyle.getBackgroundColor();
                                // read viewModel.uiState.getValue().style.visible
                                viewModelUiStateStyleVisible = viewModelUiStateStyle.isShowSeparator();
                            }
                    }
            }


            // 0x72 is 0x40, 0x20, 0x10 and 0x2 combined. Searchability is recomputed when the view
            // model, the cells or the query input change, because the search view's visibility
            // depends on all three.
            if ((dirtyFlags & 0x72L) != 0) {


                    // buildStyleContext is called again rather than reusing the value read under
                    // 0x60, because this branch can run without 0x60, for example when only the
                    // cells changed.
                    if (viewModel != null) {
                        // read viewModel.buildStyleContext().searchable
                        viewModelDismissible = viewModel.buildStyleContext().isSearchable();
                    }

                // Bit 0x100 marks the screen as searchable. Bit 0x80 marks it as not searchable
                // and opens the path that inspects the cells and the query input.
                if((dirtyFlags & 0x72L) != 0) {
                    if(viewModelDismissible) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }


            // Runs when the cells changed, the view model was replaced or a full pass is due.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.cells
                        viewModelCells = viewModel.getCellsLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelCells);


                    if (viewModelCells != null) {
                        // read viewModel.cells.getValue()
                        viewModelCellsGetValue = viewModelCells.getValue();
                    }


                    // read null == viewModel.cells.getValue()
                    cellsNullBoolean = (viewModelCellsGetValue) == (null);
                // Records the outcome of the null test in 0x4000 or 0x2000, as listed in the flag
                // mapping.
                if((dirtyFlags & 0x70L) != 0) {
                    if(cellsNullBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read null == viewModel.cells.getValue() ? View.VISIBLE : View.GONE
                    cellsNullViewVISIBLEViewGONE = ((cellsNullBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // On the not-searchable path the cells are read again here. This path can run when the
        // 0x70 block did not, for instance when only the query input changed (bits 0x2), which
        // leaves viewModelCellsGetValue still null.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cells
                    viewModelCells = viewModel.getCellsLiveData();
                }
                updateLiveDataRegistration(4, viewModelCells);


                if (viewModelCells != null) {
                    // read viewModel.cells.getValue()
                    viewModelCellsGetValue = viewModelCells.getValue();
                }


                // read null != viewModel.cells.getValue()
                cellsNotNull = (viewModelCellsGetValue) != (null);
            // 0x400 means a list exists and its size is checked next; 0x200 means there is no list
            // yet.
            if((dirtyFlags & 0x80L) != 0) {
                if(cellsNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // Here viewModelCellsGetValue is non-null. 0x1000 marks a non-empty list and 0x800 an
        // empty one.
        if ((dirtyFlags & 0x400L) != 0) {


                if(viewModelCellsGetValue != null) {
                    // read viewModel.cells.getValue().size()
                    cellsGetValueSize = viewModelCellsGetValue.size();
                }


                // read viewModel.cells.getValue().size() > 0
                CommonViewModelCommonModeltrueShowSearchLive = (cellsGetValueSize) > (0);
            if((dirtyFlags & 0x400L) != 0) {
                if(CommonViewModelCommonModeltrueShowSearchLive) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }


        // Only for a loaded but empty list does the query input decide. Its LiveData is registered
        // in slot 1, and the search view shows while its value is non-null.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.queryInput
                    viewModelQueryHint = viewModel.getQueryInput();
                }
                updateLiveDataRegistration(1, viewModelQueryHint);


                if (viewModelQueryHint != null) {
                    // read viewModel.queryHint.getValue()
                    viewModelQueryHintGetValue = viewModelQueryHint.getValue();
                }


                // read null != viewModel.queryHint.getValue()
                searchViewVisible = (viewModelQueryHintGetValue) != (null);
        }
        // search view visible: dismissible, or cells loaded and (not empty or a query hint is set)
        if ((dirtyFlags & 0x400L) != 0) {
            // Worked cases when not searchable: null cells end up false, three cells give true
            // here, and zero cells keep the query-input result computed above.
            if (CommonViewModelCommonModeltrueShowSearchLive) {
                searchViewVisible = true;
            }
        }
        else {
            // Resets the value whenever 0x400 is unset, that is when the screen is searchable or
            // no list exists yet.
            searchViewVisible = false;
        }
        // Forces false whenever the not-searchable path was skipped or found no list, leaving the
        // searchable case to the next step alone.
        if ((dirtyFlags & 0x80L) == 0 || !cellsNotNull) {
            searchViewVisible = false;
        }
        // A searchable style context overrides everything: when 0x100 is set, the result is true
        // regardless of the cells or the query.
        if ((dirtyFlags & 0x72L) != 0) {
            if (viewModelDismissible) {
                searchViewVisible = true;
            }
        }
        else {
            // Outside 0x72 the value is only cleared, because setVisible on the search view also
            // runs only under 0x72.
            searchViewVisible = false;
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {

            // The app bar, the divider's visibility and the divider's colour follow the current
            // nav-bar state and its style.
            DataBindingPropertiesKt.bindAppBarConfig(this.appBar, viewModelUiStateGetValue1);
            DataBindingPropertiesKt.setVisible(this.divider, viewModelUiStateStyleVisible);
            // A null state or a null style leaves the colour at 0 and passes false to setVisible
            // above.
            this.divider.setBackground(new ColorDrawable(viewModelUiStateStyleBackgroundColor));
        }
        // Applies everything that depends only on the view model: the included row binding, grid
        // style, search text style, background, listeners, hint and icon tint.
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView01.setViewModel(viewModel);
            this.gridView.setStyle(StyleForViewModelConversationStyle);
            DataBindingPropertiesKt.styleSearchText(this.searchView, viewModelStyleContextTextStyle);
            this.searchView.setBackground(new ColorDrawable(viewModelStyleContextBackgroundColor));
            this.searchView.setOnQueryTextFocusChangeListener(viewModelFocusChangeListener);
            DataBindingPropertiesKt.setQueryListener(this.searchView, viewModelQueryListener);
            this.searchView.setQueryHint(viewModelStyleContextQueryHint);
            DataBindingPropertiesKt.tintSearchIcons(this.searchView, viewModelStyleContextIconTint);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The progress bar is VISIBLE while the cells have no value and GONE once a list
            // arrives, even an empty one.
            this.mboundView6.setVisibility(cellsNullViewVISIBLEViewGONE);
            this.gridView.setCells(viewModelCellsGetValue);
        }
        if ((dirtyFlags & 0x6dL) != 0) {

            // The toolbar receives the current state plus the two unboxed Booleans, each of which
            // is false while its LiveData or value is null.
            DataBindingPropertiesKt.bindWizardToolbar(this.toolbar, viewModelUiStateGetValue1, viewModelUiStateShowForwardNavigationLiveDataGetValueBoolean, viewModelUiStateForwardNavigationIsFinal);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // Applies the combined visibility decision computed above.
            DataBindingPropertiesKt.setVisible(this.searchView, searchViewVisible);
        }
        // The included binding executes after this binding's own views are set.
        executeBindingsOn(mboundView01);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.uiState.forwardNavigationIsFinal
        flag 1 (0x2L): viewModel.queryHint
        flag 2 (0x4L): viewModel.uiState.showForwardNavigation
        flag 3 (0x8L): viewModel.uiState
        flag 4 (0x10L): viewModel.cells
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.dismissible is false
        flag 8 (0x100L): viewModel.dismissible is true
        flag 9 (0x200L): viewModel.cells.getValue() == null
        flag 10 (0x400L): viewModel.cells.getValue() != null
        flag 11 (0x800L): viewModel.cells.getValue().size() <= 0
        flag 12 (0x1000L): viewModel.cells.getValue().size() > 0
        flag 13 (0x2000L): viewModel.cells.getValue() != null
        flag 14 (0x4000L): viewModel.cells.getValue() == null
    flag mapping end*/
}
