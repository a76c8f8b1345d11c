/*
 * Binds the latest-reactions page. A LatestReactionsViewModel drives an article grid, a
 * swipe-refresh layout, a progress bar, and two included layouts, a collapsing navbar and an empty
 * view, which receive the same view model. Its isLoading, isEmpty and cells LiveData sit in
 * observed slots 0 to 2; their changes, setViewModel and invalidateAll set dirtyFlags bits and
 * request a rebind. executeBindings takes the bits atomically, recomputes only affected values,
 * updates the views, then runs the included bindings. A pull to refresh calls back here to mark
 * loading and request new content.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comments.CommentsEmptyState;
import app.item.ArticleItem;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;
import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;
import content.reactions.LatestReactionsViewModel;

import java.util.List;

public class ReactionsPageBinding extends BaseGridBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    /**
     * The empty view is included under the view at index 0 into binding slot 6, the navbar under
     * index 1 into slot 5; the 7 matches the slot count given to mapBindings.
     */
    public static final IncludedLayouts sIncludes;
    static
    {
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0,new String[]{"latest_reactions_empty_view"},new int[]{6},new int[]{R.layout.latest_reactions_empty_view });
        sIncludes.setIncludes(1,new String[]{"default_collapsing_navbar"},new int[]{5},new int[]{R.layout.default_collapsing_navbar});
    }

    public final  CardItemBinding2 emptyViewBinding;
    public final AppBarBinding2 navbarBinding;
    public final ProgressBar progressBar;

    // listeners
    public final SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    /**
     * Pending bits: 0x1 isLoading, 0x2 isEmpty, 0x4 cells, 0x8 view model set, 0x10 full rebind.
     * executeBindings adds 0x20 to 0x100 locally as derived cases for one pass.
     */
    public long dirtyFlags = -1;

    public ReactionsPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private ReactionsPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three LiveData slots, matching onFieldChange; slots 0 to 4 hold container, coordinator,
        // refresh layout, grid and progress bar.
        super(bindingComponent, root, 3, (StandardGridView) bindings[3],
                (CoordinatorLayout) bindings[1],
                (FrameLayout) bindings[0],
                (SwipeRefreshLayout) bindings[2]);
        this.gridView.setTag(null);
        this.coordinator.setTag(null);
        this.emptyViewBinding = (CardItemBinding2) bindings[6];
        if (this.emptyViewBinding != null) {
            setContainedBinding(this.emptyViewBinding);
        }
        this.navbarBinding = (AppBarBinding2) bindings[5];
        if (this.navbarBinding != null) {
            setContainedBinding(this.navbarBinding);
        }
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.container.setTag(null);

        this.refreshLayout.setTag(null);

        setRootTag(root);
        // listeners
        onRefreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        // Cascades into both included bindings, so they must already be assigned here.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LatestReactionsViewModel viewModel = this.viewModel;
        CommentsEmptyState viewModelHeader;
        boolean viewModelIsLoadingGet;
        boolean viewModelIsNotEmpty;
        LiveData<List<ArticleItem>> viewModelCells;
        int viewModelRefreshColor;
        List<ArticleItem> viewModelGetCellsValue;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Header and theme colour are read directly, not observed, so only a new view model or
            // a full rebind refreshes them; a missing header gives colour 0.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelHeader = viewModel.getHeader();
                } else {
                    viewModelHeader = null;
                }
                if (viewModelHeader != null) {
                    viewModelRefreshColor = viewModelHeader.getThemeColor();
                } else {
                    viewModelRefreshColor = 0;
                }
            } else {
                viewModelRefreshColor = 0;
                viewModelHeader = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelIsLoading;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                } else {
                    viewModelIsLoading = null;
                }
                updateLiveDataRegistration(0, viewModelIsLoading);
                // safeUnbox turns a null value into false, so the spinner stays off until loading
                // is reported.
                viewModelIsLoadingGet = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            } else {
                viewModelIsLoadingGet = false;
            }
            long emptyFlags = dirtyFlags & 0x1eL;
            if (emptyFlags != 0) {
                LiveData<Boolean> viewModelIsEmpty;
                if (viewModel != null) {
                    viewModelIsEmpty = viewModel.isEmpty();
                } else {
                    viewModelIsEmpty = null;
                }
                updateLiveDataRegistration(1, viewModelIsEmpty);
                // A null isEmpty value unboxes to false, so the page then counts as not empty.
                viewModelIsNotEmpty = !ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.getValue() : null);
                if (emptyFlags != 0) {
                    // Records 0x100 for not empty or 0x80 for empty; the cell check below runs
                    // only under 0x100.
                    if (viewModelIsNotEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelIsNotEmpty = false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelCells = viewModel.getCells();
                } else {
                    viewModelCells = null;
                }
                updateLiveDataRegistration(2, viewModelCells);
                if (viewModelCells != null) {
                    viewModelGetCellsValue = viewModelCells.getValue();
                } else {
                    viewModelGetCellsValue = null;
                }
            } else {
                viewModelCells = null;
                viewModelGetCellsValue = null;
            }
        } else {
            viewModelHeader = null;
            viewModelCells = null;
            viewModelRefreshColor = 0;
            viewModelIsNotEmpty = false;
            viewModelIsLoadingGet = false;
            viewModelGetCellsValue = null;
        }

        // the cell list is only needed for the progress bar while the page is not empty
        long cellsFlags = dirtyFlags & 0x100L;
        boolean viewModelGetCellsValueIsNull;
        if (cellsFlags != 0) {
            // When only isEmpty changed, the cells were not read above, so they are fetched and
            // registered in slot 2 here.
            if (viewModel != null) {
                viewModelCells = viewModel.getCells();
            }
            updateLiveDataRegistration(2, viewModelCells);
            if (viewModelCells != null) {
                viewModelGetCellsValue = viewModelCells.getValue();
            }
            viewModelGetCellsValueIsNull = viewModelGetCellsValue == null;
            if (cellsFlags != 0) {
                if (viewModelGetCellsValueIsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            viewModelGetCellsValueIsNull = false;
        }
        // Example: not empty with a null list sets 0x40, so this is false and the next branch
        // makes it true; an empty list gives 0x20 and size 0, so true; three cells give false.
        boolean viewModelCellsEmpty = (dirtyFlags & 0x20L) != 0 && (viewModelGetCellsValue != null ? viewModelGetCellsValue.size() : 0) == 0;
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModelGetCellsValueIsNull) {
                viewModelCellsEmpty = true;
            }
        } else {
            viewModelCellsEmpty = false;
        }
        long visibilityFlags = dirtyFlags & 0x1eL;
        // Reads as (flags set and not empty) ? cellsEmpty : false, so the bar shows only while
        // isEmpty is false and the list is null or has no items.
        boolean progressBarVisible = visibilityFlags != 0 && viewModelIsNotEmpty ? viewModelCellsEmpty : false;

        if ((dirtyFlags & 0x1cL) != 0) {
            this.gridView.setCells(viewModelGetCellsValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.gridView.setStyle(viewModelHeader);
            // Both included bindings get the view model whenever it changes.
            this.emptyViewBinding.setViewModel(viewModel);
            this.navbarBinding.setViewModel(viewModel);
            DataBindingPropertiesKt.setRefreshColor(this.refreshLayout, viewModelRefreshColor);
        }
        if (visibilityFlags != 0) {
            DataBindingPropertiesKt.setVisible(this.progressBar, progressBarVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener built in the constructor never changes, so it is attached only on a
            // full rebind.
            this.refreshLayout.setOnRefreshListener(onRefreshListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.refreshLayout.setRefreshing(viewModelIsLoadingGet);
        }
        // Included bindings run after receiving the current view model above.
        executeBindingsOn(this.navbarBinding);
        executeBindingsOn(this.emptyViewBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this page.
        if (navbarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        navbarBinding.invalidateAll();
        emptyViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Forwarding the owner lets the included bindings observe their LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(owner);
        navbarBinding.setLifecycleOwner(owner);
        emptyViewBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 maps to bit 0x1, slot 1 to 0x2, slot 2 to 0x4; only field id 0 counts.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // The only listener uses source id 1, so sourceId is not inspected; a null view model
        // makes the pull do nothing.
        LatestReactionsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveDataUtilsKt.setValueSafely(viewModel.getLoadingState(), Boolean.TRUE);
            viewModel.refreshContent();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted; setViewModel notifies with the same id.
        if (2 == variableId) {
            setViewModel((LatestReactionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LatestReactionsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

}
