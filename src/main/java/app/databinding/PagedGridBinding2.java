/*
 * Binds an agenda list screen to an AgendaItemsListViewModel. The screen has a paged grid, a
 * swipe-to-refresh layout, a progress bar and two included layouts. The view model's loading
 * LiveData drives the refresh indicator, its paged-items LiveData fills the grid and toggles the
 * progress bar, and its style sets the grid style and refresh colour. The included bindings
 * receive the same view model and lifecycle owner and are rebound at the end of each pass. Dirty
 * bits are 0x1 loading, 0x2 paged items, 0x4 view model and 0x8 full invalidation. A
 * pull-to-refresh reaches _internalCallbackOnRefresh, which launches a refresh coroutine in the
 * view model's scope.
 */
package app.databinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import agenda.AgendaItemsListViewModel;
import agenda.RefreshAgendaCoroutine;
import lordador.AgendaStyle;
import app.ui.action.CellItem;
import androidx.paging.PagedList;
import androidx.lifecycle.ViewModelKt;
import app.ui.DataBindingPropertiesKt;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.ess7.R;

public class PagedGridBinding2 extends PagedGridBinding
        implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    @Nullable
    public final AppBarBinding2 mboundView0;

    @Nullable
    public final HeaderBinding mboundView1;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Created once in the constructor with callback id 1. The generated callback forwards
     * refreshes to _internalCallbackOnRefresh.
     */
    @Nullable
    public final SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces this with 0x8.
     */
    public long mDirtyFlags = -1L;

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Declares two layouts included under the root (index 0). Their bindings are stored in
        // slots 4 and 5 of the 6-slot array that mapBindings fills.
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar", "agenda_empty_view"}, new int[]{4, 5}, new int[]{com.ortec.ess7.R.layout.default_collapsing_navbar, com.ortec.ess7.R.layout.agenda_empty_view});
    }

    public PagedGridBinding2(@NonNull DataBindingComponent component, @NonNull View root) {
        this(
                component,
                root,
                ViewDataBinding.mapBindings(
                        component,
                        root,
                        6,
                        sIncludes,
                        null
                )
        );
    }

    private PagedGridBinding2(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        // The 2 is the number of observed local fields: slot 0 for loading and slot 1 for paged
        // items.
        super(
                bindingComponent,
                root,
                2,
                (PagedGridView) bindings[2],
                (CoordinatorLayout) bindings[0],
                (SwipeRefreshLayout) bindings[1]
        );

        gridView.setTag(null);

        coordinatorLayout.setTag(null);

        // setContainedBinding registers each included binding as a child of this one.
        mboundView0 = (AppBarBinding2) bindings[4];
        if (mboundView0 != null) {
            setContainedBinding(mboundView0);
        }

        mboundView1 = (HeaderBinding) bindings[5];
        if (mboundView1 != null) {
            setContainedBinding(mboundView1);
        }

        progressBar = (ProgressBar) bindings[3];
        progressBar.setTag(null);

        swipeRefreshLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);

        onRefreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);

        invalidateAll();
    }

    /**
     * Passes the lifecycle owner down so the included bindings observe their LiveData under the
     * same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        mboundView0.setLifecycleOwner(lifecycleOwner);

        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((AgendaItemsListViewModel) value);
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8. Every mask in executeBindings includes 0x8, so a full invalidation
            // runs all branches.
            mDirtyFlags = 0x8L;
        }

        // The children are invalidated as well, so they also rebind fully.
        mboundView0.invalidateAll();

        mboundView1.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A pass is pending if this binding or either included binding has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (mboundView0.hasPendingBindings()) {
            return true;
        }

        if (mboundView1.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateLiveDataRegistration calls: 0 for loading and 1 for paged
        // items.
        switch (localFieldId) {
            case 0:
                return onLiveDataChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 1:
                return onLiveDataChangeViewModelPagedItems((LiveData<PagedList<CellItem>>) object, fieldId);
        }

        return false;
    }

    private boolean onLiveDataChangeViewModelLoading(LiveData<Boolean> element, int fieldId) {
        boolean anyDirty = false;

        // fieldId 0 reports a new LiveData value. Other ids change nothing and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    private boolean onLiveDataChangeViewModelPagedItems(LiveData<PagedList<CellItem>> viewModelPagedItems, int fieldId) {
        boolean anyDirty = false;

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    @Override
    public void setViewModel(@Nullable AgendaItemsListViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 0x4 appears in every mask used in executeBindings, so a new view model refreshes
            // every view.
            mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(2);

        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        // The flags are copied and cleared under the lock, so changes arriving during binding
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        final AgendaItemsListViewModel viewModel = this.viewModel;

        boolean loading = false;
        int themeColor = 0;
        int visibility = 0;
        AgendaStyle style = null;
        PagedList<CellItem> items = null;
        boolean viewModelPagedItemsListEmpty = false;

        if ((0xFL & dirtyFlags) != 0L) {
            if ((0xDL & dirtyFlags) != 0L) {
                final LiveData<Boolean> loadingLive = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(0, loadingLive);
                // safeUnbox turns a null value into false. A missing view model or unset loading
                // value therefore shows no refresh indicator.
                loading = ViewDataBinding.safeUnbox(loadingLive != null ? loadingLive.getValue() : null);
            }

            // The style is re-read only when the view model changes or everything is invalid;
            // loading or item updates do not touch it. The theme colour stays 0 without a style.
            if ((0xCL & dirtyFlags) != 0L) {
                style = viewModel != null ? viewModel.getStyle() : null;

                if (style != null) {
                    themeColor = style.getThemeColor();
                }
            }

            if ((0xEL & dirtyFlags) != 0L) {
                final LiveData<PagedList<CellItem>> viewModelPagedItemsGetValue = viewModel != null ? viewModel.getPagedItems() : null;
                updateLiveDataRegistration(1, viewModelPagedItemsGetValue);
                items = viewModelPagedItemsGetValue != null ? viewModelPagedItemsGetValue.getValue() : null;
                // Only a null PagedList counts as empty. The progress bar is VISIBLE while the
                // list is null and GONE once any list arrives, even one with no items.
                viewModelPagedItemsListEmpty = items == null;

                if ((0xEL & dirtyFlags) != 0L) {
                    dirtyFlags |= viewModelPagedItemsListEmpty ? 0x20L : 0x10L;
                }

                visibility = viewModelPagedItemsListEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // Mask 0xE covers items, view model or full invalidation; it updates the grid contents and
        // the progress bar together.
        if ((0xEL & dirtyFlags) != 0L) {
            gridView.setCells(items);
            progressBar.setVisibility(visibility);
        }

        if ((0xCL & dirtyFlags) != 0L) {
            gridView.setStyle(style);

            // The included bindings receive the view model only when it changes. Their views
            // update during the executeBindingsOn calls at the end.
            mboundView0.setViewModel(viewModel);

            mboundView1.setViewModel(viewModel);

            DataBindingPropertiesKt.setRefreshColor(swipeRefreshLayout, themeColor);
        }

        // The listener field is final, so it is attached only on full invalidation.
        if ((0x8L & dirtyFlags) != 0L) {
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }

        // Mask 0xD covers loading, view model or full invalidation.
        if ((0xDL & dirtyFlags) != 0L) {
            swipeRefreshLayout.setRefreshing(loading);
        }

        // The children are rebound last so they see the view model pushed to them earlier in this
        // same pass.
        executeBindingsOn(mboundView0);

        executeBindingsOn(mboundView1);
    }

    @Override
    public final void _internalCallbackOnRefresh(int id) {
        final AgendaItemsListViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            // The refresh runs in the view model's viewModelScope with default start, so it is
            // cancelled when the view model is cleared. With no view model the pull does nothing.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAgendaCoroutine(viewModel));
        }
    }
}
