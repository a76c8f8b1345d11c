/*
 * Binds a BirthdaysViewModel to a searchable, swipe-to-refresh grid screen that also contains an
 * included navbar binding and empty view binding. setViewModel and changes to three observed
 * LiveData values (query input, refreshing state, paged cells) set bits in dirtyFlags.
 * executeBindings takes those bits, reads the style context, refreshing state and cells, and works
 * out search visibility through a chain of recorded branch bits. It then updates the search view,
 * grid, progress bar and refresh layout, and runs both includes. A pull on the refresh layout
 * returns through refreshListener to _internalCallbackOnRefresh, which calls the view model's
 * refresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.action.CellItem;
import app.birthdays.BirthdaysViewModel;
import com.renmetix.androidcore.grid.PagedRowsView;
import com.ortec.ess7.R;
import ui.grid.GridFeedConfig;
import androidx.paging.PagedList;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class ObvaVexBinding4 extends SearchRefreshBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    /**
     * Nine binding slots; the two includes below nest child layouts inside the views at slots 1
     * and 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);

    static {
        // The container view in slot 1 receives the collapsing navbar layout, whose binding lands
        // in slot 7.
        INCLUDES.setIncludes(1, new String[] {"default_collapsing_navbar"}, new int[] {7}, new int[] {R.layout.default_collapsing_navbar});
        // The container view in slot 2 receives the empty view layout, whose binding lands in slot
        // 8.
        INCLUDES.setIncludes(2, new String[] {"obvavex_empty_view"}, new int[] {8}, new int[] {R.layout.obvavex_empty_view});
    }

    /**
     * Bit 0x1 is the query input, 0x2 loading state, 0x4 cells, 0x8 view model and 0x10 a full rebind; bits
     * from 0x20 up are set only inside executeBindings to record which branch a condition took.
     */
    public long dirtyFlags;

    public final AppBarBinding2 navbarBinding;

    public final ThumbnailRowBinding emptyViewBinding;

    public final ProgressBar progressBar;

    /**
     * Built once in the constructor with source id 1, and installed on the refresh layout only
     * during a full rebind.
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public ObvaVexBinding4(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so every bound view is found through its layout tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, null));
    }

    private ObvaVexBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three LiveData slots: 0 query input, 1 refreshing state, 2
        // cells.
        super(bindingComponent, root, 3, (PagedRowsView) bindings[5], (SearchView) bindings[3], (SwipeRefreshLayout) bindings[4]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((CoordinatorLayout) bindings[1]).setTag(null);
        this.navbarBinding = (AppBarBinding2) bindings[7];
        if (this.navbarBinding != null) {
            // Attaches the include as a child of this binding.
            setContainedBinding(this.navbarBinding);
        }
        ((ConstraintLayout) bindings[2]).setTag(null);
        this.emptyViewBinding = (ThumbnailRowBinding) bindings[8];
        if (this.emptyViewBinding != null) {
            setContainedBinding(this.emptyViewBinding);
        }
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.rowsView.setTag(null);
        this.searchView.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before invalidateAll so the first pass, a full rebind, can install it.
        this.refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every input mask in executeBindings includes 16, so the next pass recomputes and
            // rewrites every output.
            dirtyFlags = 16L;
        }
        // The includes are invalidated too, so they rebind when this binding runs them at the end
        // of its pass.
        navbarBinding.invalidateAll();
        emptyViewBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work in this binding or in either include.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (navbarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; any other id returns false.
        if (2 == variableId) {
            setViewModel((BirthdaysViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Forwarded so LiveData observed by the includes also follows the owner's lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navbarBinding.setLifecycleOwner(lifecycleOwner);
        emptyViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingState((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelCells2((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the query input LiveData, which is registered only when a loaded empty list has
     * to consult it.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(LiveData<Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCells2(LiveData<PagedList<CellItem>> ViewModelCells2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BirthdaysViewModel ViewModel) {
        // The view model is stored before bit 0x8 is set, so the pass that follows reads the new
        // object.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock; changes arriving mid-pass set new bits that a
            // later pass handles.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BirthdaysViewModel viewModel = this.viewModel;
        // Stays false unless 0x1d bits are set, and it is applied only under that same mask.
        boolean searchVisible = false;
        GridFeedConfig gridConfig;
        View.OnFocusChangeListener gridConfigFocusChangeListener;
        boolean refreshing;
        boolean isViewModelLoading;
        LiveData<PagedList<CellItem>> viewModelCells2;
        PagedList<CellItem> viewModelCells2GetValue;
        int progressVisibility;
        SearchView.OnQueryTextListener gridConfigQueryListener;
        int gridConfigBackgroundColor;
        String gridConfigSearchHint;
        int gridConfigAccentColor;
        TextStyle gridConfigTextStyle;
        // 0x1f means some input changed; otherwise every value keeps its default.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Style context, focus listener and query listener depend only on the view model, so
            // they are read for 0x8 or a full rebind.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    gridConfig = viewModel.buildStyleContext();
                    gridConfigFocusChangeListener = viewModel.getFocusChangeListener();
                    gridConfigQueryListener = viewModel.getQueryListenerProperty();
                } else {
                    gridConfig = null;
                    gridConfigFocusChangeListener = null;
                    gridConfigQueryListener = null;
                }
                if (gridConfig != null) {
                    gridConfigBackgroundColor = gridConfig.getTextBackgroundColor();
                    gridConfigSearchHint = gridConfig.getSearchHint();
                    gridConfigAccentColor = gridConfig.getAccentColor();
                    gridConfigTextStyle = gridConfig.createBodyStyle();
                } else {
                    gridConfigBackgroundColor = 0;
                    gridConfigAccentColor = 0;
                    gridConfigSearchHint = null;
                    gridConfigTextStyle = null;
                }
            } else {
                gridConfigBackgroundColor = 0;
                gridConfigAccentColor = 0;
                gridConfig = null;
                gridConfigFocusChangeListener = null;
                gridConfigQueryListener = null;
                gridConfigSearchHint = null;
                gridConfigTextStyle = null;
            }
            // 0x1a covers the refreshing state, a new view model or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelLoadingState;
                if (viewModel != null) {
                    viewModelLoadingState = viewModel.getRefreshingStateProperty();
                } else {
                    viewModelLoadingState = null;
                }
                updateLiveDataRegistration(1, viewModelLoadingState);
                // safeUnbox turns a missing or null Boolean into false, so the layout is told it
                // is not refreshing.
                refreshing = ViewDataBinding.safeUnbox(viewModelLoadingState != null ? viewModelLoadingState.getValue() : null);
            } else {
                refreshing = false;
            }
            // 0x1d covers every input that can change search visibility: query, cells, view model
            // and full rebind.
            long loadingFlags = dirtyFlags & 0x1dL;
            if (loadingFlags != 0) {
                if (viewModel != null) {
                    // The variable holds whether the style context marks the grid searchable; a
                    // null view model gives false.
                    isViewModelLoading = viewModel.buildStyleContext().isSearchable();
                } else {
                    isViewModelLoading = false;
                }
                if (loadingFlags != 0) {
                    if (isViewModelLoading) {
                        // Records the branch: 0x40 means the grid is always searchable, 0x20 not,
                        // and the 0x20 branch goes on to decide search visibility from cells and query.
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                isViewModelLoading = false;
            }
            // 0x1c covers cells, a new view model or a full rebind.
            long cellsFlags = dirtyFlags & 0x1cL;
            if (cellsFlags != 0) {
                if (viewModel != null) {
                    viewModelCells2 = viewModel.getCellsLiveData();
                } else {
                    viewModelCells2 = null;
                }
                // Re-points observer slot 2 at the current cells LiveData, or removes it when
                // there is none.
                updateLiveDataRegistration(2, viewModelCells2);
                if (viewModelCells2 != null) {
                    viewModelCells2GetValue = viewModelCells2.getValue();
                } else {
                    viewModelCells2GetValue = null;
                }
                boolean cellsMissing = viewModelCells2GetValue == null;
                if (cellsFlags != 0) {
                    dirtyFlags |= cellsMissing ? 0x1000L : 0x800L;
                }
                // progress is shown until the first page of cells arrives
                progressVisibility = cellsMissing ? View.VISIBLE : View.GONE;
            } else {
                // These fallbacks are never applied, since the progress and cells update tests the
                // same 0x1c mask.
                progressVisibility = 0;
                viewModelCells2 = null;
                viewModelCells2GetValue = null;
            }
        } else {
            refreshing = false;
            progressVisibility = 0;
            gridConfigAccentColor = 0;
            isViewModelLoading = false;
            gridConfigBackgroundColor = 0;
            gridConfig = null;
            gridConfigFocusChangeListener = null;
            viewModelCells2 = null;
            viewModelCells2GetValue = null;
            gridConfigQueryListener = null;
            gridConfigSearchHint = null;
            gridConfigTextStyle = null;
        }
        // 0x20 is set only on a pass that hit 0x1d with a grid that is not searchable.
        long notLoadingFlags = dirtyFlags & 0x20L;
        boolean hasCells;
        if (notLoadingFlags != 0) {
            // Cells are read again because this branch can run without the 0x1c mask: a query-only
            // change (0x1) on a non-searchable grid arrives here with the cell values still null.
            if (viewModel != null) {
                viewModelCells2 = viewModel.getCellsLiveData();
            }
            updateLiveDataRegistration(2, viewModelCells2);
            if (viewModelCells2 != null) {
                viewModelCells2GetValue = viewModelCells2.getValue();
            }
            // A loaded list sets 0x100; a null list sets 0x80, which leads to a hidden search
            // view.
            hasCells = viewModelCells2GetValue != null;
            if (notLoadingFlags != 0) {
                if (hasCells) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            hasCells = false;
        }
        long hasCellsFlags = dirtyFlags & 0x100L;
        boolean cellsNotEmpty;
        if (hasCellsFlags != 0) {
            // 0x400 marks a non-empty list and 0x200 an empty one; only 0x200 goes on to check the
            // query.
            cellsNotEmpty = (viewModelCells2GetValue != null ? viewModelCells2GetValue.size() : 0) > 0;
            if (hasCellsFlags != 0) {
                if (cellsNotEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            cellsNotEmpty = false;
        }
        boolean showSearch;
        // For a loaded but empty list the search view stays only while the query input holds any
        // non-null value.
        if ((dirtyFlags & 0x200L) != 0) {
            LiveData viewModelTitle;
            if (viewModel != null) {
                viewModelTitle = viewModel.getQueryInput();
            } else {
                viewModelTitle = null;
            }
            // The query input is watched only on this path, so its later changes set 0x1 and rerun
            // the chain; off this path, slot 0 keeps its last registration.
            updateLiveDataRegistration(0, viewModelTitle);
            showSearch = (viewModelTitle != null ? (String) viewModelTitle.getValue() : null) != null;
        } else {
            showSearch = false;
        }
        // A non-empty list forces true, an empty one keeps the query result, and without 0x100 the
        // result is false.
        if ((dirtyFlags & 0x100L) != 0) {
            if (cellsNotEmpty) {
                showSearch = true;
            }
        } else {
            showSearch = false;
        }
        // Final guard: any pass outside the non-searchable branch, or without a list, gives false.
        if ((dirtyFlags & 0x20L) == 0 || !hasCells) {
            showSearch = false;
        }
        long searchVisibleFlags = dirtyFlags & 0x1dL;
        // Example for a non-searchable grid: 5 cells set 0x100 and 0x400, so the search view
        // shows; 0 cells with a null query set 0x200 and give false, so it hides; a searchable
        // grid skips all this and shows.
        if (searchVisibleFlags != 0) {
            // A searchable grid always shows the search view; otherwise it follows the chain
            // above.
            searchVisible = isViewModelLoading ? true : showSearch;
        }
        // The view model and styling reach the includes, grid and search view only for 0x8 or a
        // full rebind.
        if ((0x18L & dirtyFlags) != 0) {
            navbarBinding.setViewModel(viewModel);
            emptyViewBinding.setViewModel(viewModel);
            this.rowsView.setStyle(gridConfig);
            DataBindingPropertiesKt.setQueryListener(this.searchView, gridConfigQueryListener);
            this.searchView.setOnQueryTextFocusChangeListener(gridConfigFocusChangeListener);
            this.searchView.setQueryHint(gridConfigSearchHint);
            DataBindingPropertiesKt.styleSearchText(this.searchView, gridConfigTextStyle);
            // A new ColorDrawable is built on each such pass; with no style context its color is
            // 0.
            this.searchView.setBackground(new ColorDrawable(gridConfigBackgroundColor));
            DataBindingPropertiesKt.tintSearchIcons(this.searchView, gridConfigAccentColor);
            DataBindingPropertiesKt.setRefreshColor(this.refreshLayout, gridConfigAccentColor);
        }
        // Progress visibility and cells are updated together; when cells are missing the grid
        // receives null.
        if ((0x1cL & dirtyFlags) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.rowsView.setCells(viewModelCells2GetValue);
        }
        if (searchVisibleFlags != 0) {
            DataBindingPropertiesKt.setVisible(this.searchView, searchVisible);
        }
        // Installed only on full rebinds, the first pass after construction or after
        // invalidateAll.
        if ((0x10L & dirtyFlags) != 0) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.refreshLayout.setRefreshing(refreshing);
        }
        // The includes run their own pending bindings after this pass has handed them the view
        // model.
        executeBindingsOn(navbarBinding);
        executeBindingsOn(emptyViewBinding);
    }

    /**
     * Every refresh callback lands here; with no view model set, the pull does nothing.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        BirthdaysViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
