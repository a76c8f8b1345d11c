/*
 * Binds the magazine article list screen: a paged grid of cells, a swipe-to-refresh layout, a
 * progress bar, a floating action button, an included collapsing navbar and an included empty
 * view, all driven by one article list view model (the presenter). Four LiveData values from the
 * presenter are observed as local fields 0 to 3, and each sets its own dirty bit when it changes.
 * Setting the presenter sets 0x10, and invalidateAll sets 0x20. executeBindings reads and clears
 * the flags, derives extra bits to decide the progress bar's visibility, updates only the views
 * whose inputs changed, and then runs both included bindings.
 */
package app.databinding;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import app.emptygrid.ThumbnailGrid;
import app.magazine.ArticleListViewModel;
import app.magazine.MagazineRefreshJob;
import app.style.LocalImageResource;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.ess7.R;

import java.util.Objects;

// Fragment View Binding.
public class MagazineListBinding extends FragmentMagazineBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    /**
     * Root slot 0 includes magazine_empty_view at slot 7 and default_collapsing_navbar at slot 6.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[] {"magazine_empty_view"}, new int[] {7}, new int[] {R.layout.magazine_empty_view});
        INCLUDES.setIncludes(1, new String[] {"default_collapsing_navbar"}, new int[] {6}, new int[] {R.layout.default_collapsing_navbar});
    }

    public long dirtyFlags = -1;
    public final IconSubtitleBinding emptyView;
    public final AppBarBinding2 navbar;
    public final ProgressBar progressBar;

    public MagazineListBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 8, INCLUDES, null));
    }

    private MagazineListBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The 4 local fields are the LiveData registrations 0 to 3 made in executeBindings.
        super(bindingComponent, rootView, 4,
                (PagedGridView) bindings[3],
                (CoordinatorLayout) bindings[1],
                (FloatingActionButton) bindings[5],
                (SwipeRefreshLayout) bindings[2]
                );
        this.gridView.setTag(null);
        this.coordinator.setTag(null);
        this.fab.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.emptyView = (IconSubtitleBinding) bindings[7];
        if(this.emptyView != null) {
            setContainedBinding(this.emptyView);
        }
        this.navbar = (AppBarBinding2) bindings[6];
        if(this.navbar != null) {
            setContainedBinding(this.navbar);
        }
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);

        rootView.setTag(R.id.dataBinding, this);

        // This binding is passed in as the callback's listener, so swipe refreshes arrive in
        // _internalCallbackOnRefresh.
        this.refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArticleListViewModel viewModel = this.presenter;
        boolean isRefreshing = false;
        int progressBarVisibility = 0;
        boolean visibleIfElse = true;
        RefreshClickListener viewModelRefreshClick = null;
        boolean isEmptyAndBlank = false;
        ThumbnailGrid stylePresenter = null;
        boolean isEmpty = false;
        int styleDefaultSpan = 0;
        LocalImageResource stylePresenterResource = null;
        int styleAccentColor = 0;
        androidx.paging.PagedList<CellItem> cellsValue = null;
        boolean viewModelIsEmpty = false;
        boolean visible = false;

        // 0x3f covers every input bit. Each inner mask pairs one LiveData bit with 0x10
        // (presenter) and 0x20 (full rebind).
        if((dirtyFlags & 0x3fL) != 0) {
            if((dirtyFlags & 0x30L) != 0) {
                if(viewModel != null) {
                    stylePresenter = viewModel.getStyleContext();
                    viewModelRefreshClick = this.refreshListenerImpl;
                    if(viewModelRefreshClick == null) {
                        viewModelRefreshClick = new RefreshClickListener();
                        this.refreshListenerImpl = viewModelRefreshClick;
                    }
                    viewModelRefreshClick.viewModel = viewModel;
                }
                if(stylePresenter != null) {
                    // The FAB image is read once from the style's newPostLabel LiveData and is not
                    // registered. Later changes to it reach the FAB only on the next presenter
                    // change or full rebind.
                    stylePresenterResource = (LocalImageResource) stylePresenter.newPostLabel.getValue();
                    styleDefaultSpan = stylePresenter.defaultSpan;
                    styleAccentColor = stylePresenter.getAccentColor();
                }
            }

            if((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> loading = null;
                if(viewModel != null) {
                    loading = viewModel.getChannelHasWritableSources();
                }
                // Moves the observer for field 0 onto the current presenter's LiveData, or drops
                // it when that LiveData is null, so data from a replaced presenter is no longer
                // tracked.
                this.updateLiveDataRegistration(0, loading);
                // safeUnbox turns a null value into false, so setVisible receives false until the
                // LiveData holds true.
                visible = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            }
            if((dirtyFlags & 0x32L) != 0) {
                LiveData<Boolean> refreshing = null;
                if(viewModel != null) {
                    refreshing = viewModel.getLoading();
                }
                this.updateLiveDataRegistration(1, refreshing);
                isRefreshing = ViewDataBinding.safeUnbox(refreshing != null ? refreshing.getValue() : null);
            }
            if((dirtyFlags & 0x3cL) != 0) {
                LiveData<androidx.paging.PagedList<CellItem>> cells = null;
                if(viewModel != null) {
                    cells = viewModel.getCells();
                }
                this.updateLiveDataRegistration(3, cells);
                if(cells != null) {
                    cellsValue = cells.getValue();
                }
                // Despite its name, this is true only when no PagedList has arrived. An empty list
                // gives false and is handled through bit 0x100.
                viewModelIsEmpty = (cellsValue == null);

                // 0x200: no cell list yet, 0x100: a list is present and its size decides
                if((dirtyFlags & 0x3cL) != 0) {
                    if(viewModelIsEmpty) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        if((dirtyFlags & 0x100L) != 0) {
            // Reached only when a list is present. A size of 0 sets bit 0x80, which means the
            // empty LiveData is consulted; any items set 0x40.
            isEmpty = (cellsValue != null ? cellsValue.size() : 0) == 0;

            if((dirtyFlags & 0x100L) != 0) {
                if(isEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        if((dirtyFlags & 0x80L) != 0) {
            LiveData<Boolean> empty = null;
            if(viewModel != null) {
                empty = viewModel.getEmpty();
            }
            // The empty LiveData is registered only on the 0x80 path. On other passes the
            // registration for field 2 is left as it was.
            this.updateLiveDataRegistration(2, empty);
            isEmptyAndBlank = ViewDataBinding.safeUnbox(empty != null ? empty.getValue() : null);
        }
        // Clears the blank flag unless a present, empty list was seen in this pass, so an old
        // empty value cannot turn the progress bar on while cells exist.
        if((dirtyFlags & 0x100L) == 0 || !isEmpty) {
            isEmptyAndBlank = false;
        }
        if((dirtyFlags & 0x3cL) != 0) {
            if(!viewModelIsEmpty) {
                visibleIfElse = isEmptyAndBlank;
            }
            if((dirtyFlags & 0x3cL) != 0) {
                dirtyFlags |= visibleIfElse ? 0x800L : 0x400L;
            }
            // The progress bar is VISIBLE (0) when no list has arrived, or when the list is empty
            // and the empty LiveData is true; otherwise it is GONE (8). For example: cells null
            // gives 0; size 0 with empty true gives 0; size 0 with empty false gives 8; size 3
            // gives 8.
            progressBarVisibility = visibleIfElse ? 0 : 0x8;
        }
        if((dirtyFlags & 0x38L) != 0) {
            // The cell list is passed to the grid even when it is null.
            this.gridView.setCells(cellsValue);
        }
        if((dirtyFlags & 0x30L) != 0) {
            this.gridView.setStyle(stylePresenter);
            DataBindingPropertiesKt.setClickListener(this.fab, viewModelRefreshClick);
            DataBindingPropertiesKt.loadFabImage(this.fab, stylePresenterResource, null);
            this.emptyView.setSettings(viewModel);
            this.navbar.setViewModel(viewModel);
            DataBindingPropertiesKt.setRefreshColor(this.refreshLayout, styleAccentColor);

            // Tint lists need API level 21 or higher. The background uses the accent colour and
            // the image uses defaultSpan.
            if(getBuildSdkInt() >= 21) {
                this.fab.setBackgroundTintList(ColorStateList.valueOf(styleAccentColor));
                this.fab.setImageTintList(ColorStateList.valueOf(styleDefaultSpan));
            }
        }
        if((dirtyFlags & 0x31L) != 0) {
            DataBindingPropertiesKt.setVisible(this.fab, visible);
        }
        if((dirtyFlags & 0x3cL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // refreshListener is final, so it is attached only on a full rebind (0x20).
        if((dirtyFlags & 0x20L) != 0) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if((dirtyFlags & 0x32L) != 0) {
            this.refreshLayout.setRefreshing(isRefreshing);
        }
        // Both included bindings run their own pending bindings on every pass, after this
        // binding's views are set.
        executeBindingsOn(this.navbar);
        executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        if(this.navbar.hasPendingBindings()) {
            return true;
        }
        if(this.emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x20 matches every input mask above. Both included bindings are
            // invalidated as well.
            this.dirtyFlags = 0x20;
        }
        this.navbar.invalidateAll();
        this.emptyView.invalidateAll();
        this.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map as follows: 0 is writable sources (bit 0x1), 1 is loading (0x2), 2
        // is empty (0x4) and 3 is cells (0x8). Only field id 0 marks a bit and returns true.
        switch(localFieldId) {
            case 0:
                return this.onChangeDistance((LiveData<Boolean>)object, fieldId);
            case 1:
                return this.onChangePresenterRefreshing((LiveData<Boolean>)object, fieldId);
            case 2:
                return this.onChangePresenterBlank((LiveData<Boolean>)object, fieldId);
            case 3:
                return this.onChangePresenterCells((LiveData<androidx.paging.PagedList<CellItem>>)object, fieldId);
        }
        return false;
    }
    private boolean onChangeDistance(LiveData<Boolean> liveData, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterRefreshing(LiveData<Boolean> liveData, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterBlank(LiveData<Boolean> liveData, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterCells(LiveData<androidx.paging.PagedList<CellItem>> liveData, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings so their LiveData observation follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.navbar.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean setVariable = true;
        if(2 == variableId) {
            this.setPresenter((ArticleListViewModel)value);
        }
        else {
            setVariable = false;
        }
        return setVariable;
    }

    @Override
    public void setPresenter(ArticleListViewModel Value) {
        this.presenter = Value;
        synchronized(this) {
            // Bit 0x10 is part of every mask that depends on the presenter. The refresh callback
            // reads the presenter again at the moment it is called.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public RefreshClickListener refreshListenerImpl;

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        ArticleListViewModel viewModel = this.presenter;
        if(viewModel != null) {
            Objects.requireNonNull(viewModel);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MagazineRefreshJob(viewModel));
        }
    }

    /**
     * FAB click handler. It creates a view model from the presenter's parent and calls
     * openEditPost with the tapped view and that parent. It throws if executeBindings never
     * assigned a presenter.
     */
    public static class RefreshClickListener implements View.OnClickListener {
        public ArticleListViewModel viewModel;

        @Override
        public void onClick(View arg0) {
            ArticleListViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(arg0, "view");
            viewModel.getParent().createViewModel().openEditPost(arg0, viewModel.getParent(), null);
        }
    }
}
