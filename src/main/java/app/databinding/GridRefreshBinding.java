/*
 * Binds a pull-to-refresh grid screen to an IndexViewModel. The view model's loading and results
 * LiveData are observed in local slots 0 and 1, its list config styles the grid and the refresh
 * spinner, and the same view model is pushed into two included bindings, an empty-state view and a
 * collapsing toolbar. Changes only set dirty bits; executeBindings applies the affected properties
 * and then runs both included bindings. A swipe reaches _internalCallbackOnRefresh, which asks the
 * current view model to refresh.
 */
package app.databinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;

import androidx.lifecycle.ViewModelKt;
import app.emptygrid.ChannelGrid;
import app.index.IndexViewModel;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;

import java.util.List;
import java.util.Objects;

public class GridRefreshBinding extends GridBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    /**
     * There are seven binding slots: the root (slot 0) includes the empty-state layout as slot 6,
     * and the coordinator (slot 1) includes the toolbar layout as slot 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    static {
        sIncludes.setIncludes(0, new String[]{"index_empty_view"}, new int[]{6}, new int[]{R.layout.index_empty_view});
        sIncludes.setIncludes(1, new String[]{"default_collapsing_navbar"}, new int[]{5}, new int[]{R.layout.default_collapsing_navbar});
    }

    // dirty flag: 0x1 loading, 0x2 results, 0x4 view model, 0x8 all
    public long dirtyFlags = -1L;
    // included bindings
    public final ItemHeaderBinding blockerBinding;
    /**
     * Both included bindings are registered as contained bindings, and this class forwards the
     * lifecycle owner, invalidation and pending checks to them.
     */
    public final AppBarBinding2 toolbarBinding;
    // views
    public final ProgressBar loading;
    // listeners
    public final SwipeRefreshLayout.OnRefreshListener mCallback63;

    public GridRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private GridRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the loading LiveData and slot 1 is the results
        // LiveData.
        super(bindingComponent, root, 2, (StandardGridView) bindings[3], (CoordinatorLayout) bindings[1], (SwipeRefreshLayout) bindings[2]);
        this.gridView.setTag(null);
        this.coordinator.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.blockerBinding = (ItemHeaderBinding) bindings[6];
        if (this.blockerBinding != null) {
            setContainedBinding(this.blockerBinding);
        }
        this.toolbarBinding = (AppBarBinding2) bindings[5];
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        this.loading = (ProgressBar) bindings[4];
        this.loading.setTag(null);
        this.refresher.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback63 = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        // The full bind this schedules is what attaches mCallback63 to the refresh layout.
        invalidateAll();
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnRefresh(int callbackArg_0) {
        // Reads the view model at swipe time rather than bind time, so a later setViewModel is
        // picked up; with no view model, this method does nothing.
        IndexViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = viewModel != null;

        if (viewModelNotNull) {
            Objects.requireNonNull(viewModel);
            // reload the index in the view model's coroutine scope
            viewModel.refresh();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        IndexViewModel viewModel = mViewModel;
        int loadingVisibility;
        boolean viewModelLoading;
        ChannelGrid viewModelListConfig;
        int viewModelListConfigRefreshColor;
        List<CellItem> viewModelResults;
        // Loading is recomputed on 0xd, list config on 0xc and results on 0xe, each mask being
        // that value's own bit plus the view-model and all bits.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData<Boolean> viewModelLoadingData;
                if (viewModel != null) {
                    viewModelLoadingData = viewModel.getLoading();
                } else {
                    viewModelLoadingData = null;
                }
                // Re-registering slot 0 moves observation to the new view model's loading
                // LiveData; a null LiveData or a null value counts as not loading.
                updateLiveDataRegistration(0, viewModelLoadingData);
                viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingData != null ? viewModelLoadingData.getValue() : null);
            } else {
                viewModelLoading = false;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                if (viewModel != null) {
                    viewModelListConfig = viewModel.getListConfig();
                } else {
                    viewModelListConfig = null;
                }
                if (viewModelListConfig != null) {
                    viewModelListConfigRefreshColor = viewModelListConfig.getThemeColor();
                } else {
                    viewModelListConfigRefreshColor = 0;
                }
            } else {
                viewModelListConfigRefreshColor = 0;
                viewModelListConfig = null;
            }
            long resultsDirty = dirtyFlags & 0xeL;
            if (resultsDirty != 0L) {
                LiveData<List<CellItem>> viewModelResultsData;
                if (viewModel != null) {
                    viewModelResultsData = viewModel.getResults();
                } else {
                    viewModelResultsData = null;
                }
                int resultsMissing = 1;
                updateLiveDataRegistration(1, viewModelResultsData);
                if (viewModelResultsData != null) {
                    viewModelResults = viewModelResultsData.getValue();
                } else {
                    viewModelResults = null;
                }
                if (viewModelResults != null) {
                    resultsMissing = 0;
                }
                if (resultsDirty != 0L) {
                    // Bits 0x10 and 0x20 mark results as present or missing only in this pass's
                    // local copy.
                    dirtyFlags |= resultsMissing != 0 ? 0x20L : 0x10L;
                }
                // the progress bar shows until results have arrived
                loadingVisibility = resultsMissing != 0 ? View.VISIBLE : View.GONE;
            } else {
                loadingVisibility = 0;
                viewModelResults = null;
            }
        } else {
            viewModelListConfigRefreshColor = 0;
            viewModelListConfig = null;
            loadingVisibility = 0;
            viewModelLoading = false;
            viewModelResults = null;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Example: the results LiveData emits a list, setting 0x2, which hits 0xe; the grid
            // gets the list and the progress bar goes GONE, while the spinner and styling stay
            // untouched. A null list is handed to the grid as null and keeps the progress bar
            // VISIBLE.
            this.gridView.setCells(viewModelResults);
            this.loading.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            this.gridView.setStyle(viewModelListConfig);
            // The included bindings get the view model only when it or everything changed, but
            // they still get their own pass at the end of every executeBindings.
            this.blockerBinding.setViewModel(viewModel);
            this.toolbarBinding.setViewModel(viewModel);
            // A null list config gives refresh color 0.
            DataBindingPropertiesKt.setRefreshColor(refresher, viewModelListConfigRefreshColor);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            this.refresher.setOnRefreshListener(this.mCallback63);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // The swipe spinner mirrors the loading LiveData.
            this.refresher.setRefreshing(viewModelLoading);
        }
        // Runs the included bindings after their variables were set above, so they bind against
        // the new view model in the same pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(blockerBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            // The results slot sets 0x2 and the loading slot sets 0x1, only for fieldId 0;
            // anything else returns false.
            if (localFieldId != 1) {
                return false;
            }
            LiveData viewModelResults = (LiveData) object;
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData viewModelLoading = (LiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included bindings' LiveData observe the same lifecycle as
        // this binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        blockerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Variable id 2 is the view model; any other id returns false.
        if (2 == variableId) {
            setViewModel((IndexViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IndexViewModel ViewModel) {
        // Setting 0x4 recomputes loading, list config and results together.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (blockerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x8 is set; it hits every mask in executeBindings, including the one-time
            // attachment of the refresh listener.
            dirtyFlags = 0x8L;
        }
        toolbarBinding.invalidateAll();
        blockerBinding.invalidateAll();
        requestRebind();
    }
}
