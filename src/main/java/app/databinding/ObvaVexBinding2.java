/*
 * Binds an ObvaVexViewModel to a searchable, pull-to-refresh list screen. The screen has a fast
 * scroller, a progress bar, a message text and two included layouts for the collapsing app bar and
 * the empty view. Setters, invalidateAll and LiveData change callbacks set bits in dirtyFlags.
 * executeBindings snapshots and clears them, derives extra bits for the search-view visibility
 * rule, updates only the views whose masks are hit, and then runs the included bindings. Four
 * LiveData sources are watched as local fields 0 to 3. A refresh gesture comes back through
 * _internalCallbackOnRefresh and is forwarded to the view model.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.action.CellItem;
import com.renmetix.androidcore.grid.PagedRowsView;
import com.ortec.ess7.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;
import ui.grid.GridFeedConfig;
import androidx.paging.PagedList;
import app.obvavex.ObvaVexViewModel;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

@SuppressWarnings("unchecked")
public class ObvaVexBinding2 extends SearchableListBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    /**
     * Describes the two included layouts; 12 is the total count of bound slots, the two included
     * roots among them.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(12);
    // deps
    public long dirtyFlags = -1L;
    // views
    public final AppBarBinding2 collapsingNavbarBinding;
    public final ThumbnailRowBinding emptyViewBinding;
    public final ProgressBar progressBar;
    /**
     * Built in the constructor with source id 1; a refresh gesture on the layout reaches
     * _internalCallbackOnRefresh through it.
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    static {
        // The view at index 1 includes the collapsing navbar, whose binding lands at index 10; the
        // view at index 2 includes the empty view, landing at index 11.
        INCLUDES.setIncludes(1, new String[]{"default_collapsing_navbar"}, new int[]{10}, new int[]{R.layout.default_collapsing_navbar});
        INCLUDES.setIncludes(2, new String[]{"obvavex_empty_view"}, new int[]{11}, new int[]{R.layout.obvavex_empty_view});
    }

    public ObvaVexBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 12 slots: views at 0 to 9 and the two included bindings at 10 and 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, null));
    }

    private ObvaVexBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData sources watched as local fields; the six views go to the
        // searchable-list base class.
        super(bindingComponent, root, 4,
                (FastScrollerView) bindings[7],
                (FastScrollerThumbView) bindings[8],
                (PagedRowsView) bindings[5],
                (SearchView) bindings[3],
                (TextView) bindings[6],
                (SwipeRefreshLayout) bindings[4]
        );

        this.fastScrollerView.setTag(null);

        this.fastScrollerThumbView.setTag(null);

        // Top level
        ((ConstraintLayout) bindings[0]).setTag(null);

        ((CoordinatorLayout) bindings[1]).setTag(null);
        this.collapsingNavbarBinding = (AppBarBinding2) bindings[10];
        setContainedBinding(this.collapsingNavbarBinding);
        ((ConstraintLayout) bindings[2]).setTag(null);
        this.emptyViewBinding = (ThumbnailRowBinding) bindings[11];
        setContainedBinding(this.emptyViewBinding);

        this.progressBar = (ProgressBar) bindings[9];
        this.progressBar.setTag(null);

        this.rowsView.setTag(null);

        this.searchView.setTag(null);

        this.messageView.setTag(null);

        this.refreshLayout.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view later.
        root.setTag(R.id.dataBinding, this);

        // Listeners
        this.refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);

        // Also invalidates both included bindings, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change during the pass sets fresh bits
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final ObvaVexViewModel viewModel = this.viewModel;

        // Local variables
        String queryValue = null;
        boolean searchVisible = false;
        GridFeedConfig gridStyle;
        View.OnFocusChangeListener focusChangeListener;
        boolean refreshing;
        String searchQueryText;
        boolean searchAlwaysVisible;
        LiveData<PagedList<CellItem>> listItemsData;
        PagedList<CellItem> listItems;
        int progressVisibility;
        SearchView.OnQueryTextListener queryListener;
        int primaryColor;
        String queryHint;
        int accentColor;
        TextStyle queryStyle;
        TextStyle searchQueryStyle;
        // Bits: 0x1 query input, 0x2 refreshing state, 0x4 search query, 0x8 cells, 0x10 view
        // model, 0x20 full rebind. 0x40/0x80 and 0x100 to 0x800 are derived during this pass for
        // the search visibility rule.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x30 (view model or full rebind) covers the style values and listeners, which depend
            // only on the view model object and not on any LiveData.
            if ((dirtyFlags & 0x30L) != 0L) {
                if (viewModel != null) {
                    gridStyle = viewModel.buildStyleContext();
                    focusChangeListener = viewModel.getFocusChangeListener();
                    queryListener = viewModel.getQueryListenerProperty();
                } else {
                    gridStyle = null;
                    focusChangeListener = null;
                    queryListener = null;
                }
                if (gridStyle != null) {
                    primaryColor = gridStyle.getTextBackgroundColor();
                    queryHint = gridStyle.getSearchHint();
                    accentColor = gridStyle.getAccentColor();
                    queryStyle = gridStyle.createBodyStyle();
                    searchQueryStyle = gridStyle.createMetaStyle();
                } else {
                    // Without a style the colors are 0, fully transparent, and hint and text
                    // styles are null.
                    primaryColor = 0;
                    accentColor = 0;
                    queryHint = null;
                    queryStyle = null;
                    searchQueryStyle = null;
                }
            } else {
                primaryColor = 0;
                accentColor = 0;
                gridStyle = null;
                focusChangeListener = null;
                queryListener = null;
                queryHint = null;
                queryStyle = null;
                searchQueryStyle = null;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<Boolean> refreshingState;
                if (viewModel != null) {
                    refreshingState = viewModel.getRefreshingStateProperty();
                } else {
                    refreshingState = null;
                }
                updateLiveDataRegistration(1, refreshingState);
                // safeUnbox turns a missing LiveData or a null value into false, so the spinner
                // stays off until the view model reports true.
                refreshing = ViewDataBinding.safeUnbox(refreshingState != null ? refreshingState.getValue() : null);
            } else {
                refreshing = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData searchQuery;
                if (viewModel != null) {
                    searchQuery = viewModel.searchQuery;
                } else {
                    searchQuery = null;
                }
                updateLiveDataRegistration(2, searchQuery);
                if (searchQuery != null) {
                    searchQueryText = (String) searchQuery.getValue();
                } else {
                    searchQueryText = null;
                }
            } else {
                searchQueryText = null;
            }
            // 0x39 adds the query input and cells bits to the view-model bits because both feed
            // search visibility. A searchable style takes 0x80, and then the cell checks below are
            // skipped.
            long showEmptyDirty = dirtyFlags & 0x39L;
            if (showEmptyDirty != 0L) {
                if (viewModel != null) {
                    searchAlwaysVisible = viewModel.buildStyleContext().isSearchable();
                } else {
                    searchAlwaysVisible = false;
                }
                if (showEmptyDirty != 0L) {
                    if (searchAlwaysVisible) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                searchAlwaysVisible = false;
            }
            long hasListItemsDirty = dirtyFlags & 0x38L;
            if (hasListItemsDirty != 0L) {
                if (viewModel != null) {
                    listItemsData = viewModel.getCellsLiveData();
                } else {
                    listItemsData = null;
                }
                updateLiveDataRegistration(3, listItemsData);
                if (listItemsData != null) {
                    listItems = listItemsData.getValue();
                } else {
                    listItems = null;
                }
                int cellsEmpty;
                if (listItems == null) {
                    cellsEmpty = 1;
                } else {
                    cellsEmpty = 0;
                }
                if (hasListItemsDirty != 0L) {
                    dirtyFlags |= cellsEmpty != 0 ? 8192L : 4096L;
                }
                // No PagedList yet shows the progress bar (VISIBLE, 0); once a list exists, even
                // an empty one, it is hidden (GONE, 8).
                progressVisibility = cellsEmpty != 0 ? 0 : 8;
            } else {
                progressVisibility = 0;
                listItemsData = null;
                listItems = null;
            }
        } else {
            refreshing = false;
            progressVisibility = 0;
            accentColor = 0;
            searchAlwaysVisible = false;
            primaryColor = 0;
            gridStyle = null;
            focusChangeListener = null;
            listItemsData = null;
            listItems = null;
            searchQueryText = null;
            queryListener = null;
            queryHint = null;
            queryStyle = null;
            searchQueryStyle = null;
        }
        // 0x40 is set only when the style is not always searchable, so only then does the loaded
        // state decide visibility.
        long loadedDirty = dirtyFlags & 0x40L;
        int cellsLoaded;
        if (loadedDirty != 0L) {
            // Re-reads the cells because a change of only the query input (bit 0x1) skips the 0x38
            // block, leaving listItems null here even when a list exists.
            if (viewModel != null) {
                listItemsData = viewModel.getCellsLiveData();
            }
            updateLiveDataRegistration(3, listItemsData);
            if (listItemsData != null) {
                listItems = listItemsData.getValue();
            }
            if (listItems != null) {
                cellsLoaded = 1;
            } else {
                cellsLoaded = 0;
            }
            if (loadedDirty != 0L) {
                if (cellsLoaded != 0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            cellsLoaded = 0;
        }
        long notEmptyDirty = dirtyFlags & 0x200L;
        int cellsNotEmpty;
        if (notEmptyDirty != 0L) {
            // A null list counts as size 0.
            if ((listItems != null ? listItems.size() : 0) > 0) {
                cellsNotEmpty = 1;
            } else {
                cellsNotEmpty = 0;
            }
            if (notEmptyDirty != 0L) {
                if (cellsNotEmpty != 0) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            cellsNotEmpty = 0;
        }
        // The search view is shown when always visible, or once cells are loaded and either not empty or a query is set.
        boolean searchQueryNotNull;
        // 0x400 means a list is loaded but empty. Only then is the query input read, and only on
        // this path is it registered as local field 0.
        if ((dirtyFlags & 0x400L) != 0L) {
            LiveData queryInput;
            if (viewModel != null) {
                queryInput = viewModel.getQueryInput();
            } else {
                queryInput = null;
            }
            updateLiveDataRegistration(0, queryInput);
            if ((queryInput != null ? (String) queryInput.getValue() : queryValue) != null) {
                searchQueryNotNull = true;
            } else {
                searchQueryNotNull = false;
            }
        } else {
            searchQueryNotNull = false;
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            if (cellsNotEmpty != 0) {
                searchQueryNotNull = true;
            }
        } else {
            searchQueryNotNull = false;
        }
        // Example: not searchable, loaded list of 0 items, query input "a". Bits 0x40, 0x200 and
        // 0x400 are set and cellsLoaded is 1, so searchQueryNotNull stays true and the search view
        // shows; with a null query input it stays hidden.
        if ((dirtyFlags & 0x40L) == 0L || cellsLoaded == 0) {
            searchQueryNotNull = false;
        }
        long searchVisibleDirty = dirtyFlags & 0x39L;
        if (searchVisibleDirty != 0L) {
            // A searchable style shows the search view whatever the list holds.
            searchVisible = searchAlwaysVisible ? true : searchQueryNotNull;
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            // The accent color drives the fast scroller text and thumb, the search text and the
            // refresh spinner; both included bindings get the same view model.
            this.fastScrollerView.setTextColor(ColorStateList.valueOf(accentColor));
            this.fastScrollerThumbView.setThumbColor(ColorStateList.valueOf(accentColor));
            this.collapsingNavbarBinding.setViewModel(viewModel);
            this.emptyViewBinding.setViewModel(viewModel);
            this.rowsView.setStyle(gridStyle);
            this.searchView.setOnQueryTextFocusChangeListener(focusChangeListener);
            DataBindingPropertiesKt.setOnQueryTextListener(this.searchView, queryListener);
            this.searchView.setQueryHint(queryHint);
            DataBindingPropertiesKt.setSearchTextStyle(this.searchView, queryStyle);
            DataBindingPropertiesKt.setSearchTextColor(this.searchView, accentColor);
            this.searchView.setBackground(new ColorDrawable(primaryColor));
            DataBindingPropertiesKt.setTextStyle(this.messageView, searchQueryStyle);
            DataBindingPropertiesKt.setRefreshColor(this.refreshLayout, accentColor);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
            // listItems may be null while loading; it is passed on as is.
            this.rowsView.setCells(listItems);
        }
        if (searchVisibleDirty != 0L) {
            DataBindingPropertiesKt.setVisible(this.searchView, searchVisible);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.messageView, searchQueryText);
        }
        // The refresh listener does not depend on the view model, so it is attached only on a full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
        // Included bindings run their own pending work on every pass, whether or not this pass
        // changed anything for them.
        executeBindingsOn(this.collapsingNavbarBinding);
        executeBindingsOn(this.emptyViewBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so a caller waiting on this binding
        // waits for them too.
        if (collapsingNavbarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask, so all views rebind; assigning drops pending bits it
            // already covers.
            dirtyFlags = 0x20L;
        }
        collapsingNavbarBinding.invalidateAll();
        emptyViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registrations in executeBindings: 0 query input, 1 refreshing
        // state, 2 search query, 3 cells. Only field id 0 marks a bit; other ids return false.
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.MutableLiveData queryInput = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                LiveData refreshingState = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                androidx.lifecycle.MutableLiveData searchQuery = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 3: {
                LiveData listItems = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner, since their LiveData observations also need one to
        // receive updates.
        collapsingNavbarBinding.setLifecycleOwner(lifecycleOwner);
        emptyViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 2, the view model, is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((ObvaVexViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ObvaVexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 hits every mask except the full-rebind-only listener step, so all
            // view-model-derived values are re-read.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    // Callbacks

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Reads the field once; with no view model set, the refresh gesture does nothing.
        ObvaVexViewModel viewModel = this.viewModel;
        boolean viewModelSet = viewModel != null;
        if (viewModelSet) {
            viewModel.refresh();
        }
    }
}
