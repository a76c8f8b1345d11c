/*
 * Binds an ArticleLikesViewModel to a paged list screen with an included collapsing app bar, a
 * rows view, a progress bar and a layout holding an empty-state image, title and subtitle. A new
 * model or full invalidation rereads the model's config for texts, styles, image and tint, and
 * passes the model to the app bar. Changes to the empty, loading and cells LiveData set only their
 * own dirty bit. Each pass applies just the matching views and then flushes the app bar's pending
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.action.CellItem;
import com.renmetix.androidcore.grid.PagedRowsView;
import com.ortec.ess7.R;
import app.likes.ArticleLikesViewModel;
import androidx.paging.PagedList;
import ui.grid.GridFeedConfig;

public class ListBinding extends PagedRowsBinding   {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The included default_collapsing_navbar sits under the view at binding index 1 and is
        // stored at index 8 of the ten-slot array. innerLayout is found by id and stored at index
        // 9.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(
            1
            , new String[] {"default_collapsing_navbar"}
            , new int[] {8}
            , new int[] {R.layout.default_collapsing_navbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.innerLayout, 9);
    }
    // views
    @NonNull
    public final AppBarBinding2 includedLayout;
    /**
     * Pending-work bits: 0x1 empty changed, 0x2 loading changed, 0x4 cells changed, 0x8 new view
     * model, 0x10 full invalidation. Bits 0x20 and 0x40 appear only on the local copy in
     * executeBindings to record whether loading had a value.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout loadingLayout;
    public ListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 empty, 1 loading, 2 cells. The casts pick the views by their
        // fixed positions in the bindings array.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (CoordinatorLayout) bindings[1]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[9]
            , (PagedRowsView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.imageView.setTag(null);
        this.includedLayout = (AppBarBinding2) bindings[8];
        if (this.includedLayout != null) {
            setContainedBinding(this.includedLayout);
        }
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.loadingLayout = (ConstraintLayout) bindings[4];
        this.loadingLayout.setTag(null);
        this.rowsView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included app bar observes its LiveData with the same owner.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // A full refresh also invalidates the included app bar.
        this.includedLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((ArticleLikesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(ArticleLikesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 falls inside every per-field mask (0x18, 0x19, 0x1a, 0x1c), so a new model
            // rereads config, empty, loading and cells.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateLiveDataRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmpty((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCells((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(LiveData<Boolean> ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCells(LiveData<PagedList<CellItem>> ViewModelCells, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleLikesViewModel viewModel = this.viewModel;
        boolean progressBarVisible = true;
        GridFeedConfig viewModelConfig = null;
        java.lang.String viewModelConfigTitle = null;
        TextStyle viewModelConfigTitleStyle = null;
        java.lang.String viewModelConfigSubtitle = null;
        TextStyle viewModelConfigSubtitleStyle = null;
        LocalImageResource viewModelConfigEmptyImage = null;
        int viewModelConfigEmptyImageTint = 0;
        java.lang.Boolean viewModelLoading = null;
        boolean viewModelLoadingIsNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmpty = false;
        PagedList<CellItem> viewModelCells = null;

        LiveData<PagedList<CellItem>> viewModelCellsLive = null;
        LiveData<java.lang.Boolean> viewModelEmptyLive = null;
        LiveData<java.lang.Boolean> viewModelLoadingLive = null;


        if ((dirtyFlags & 0x1fL) != 0) {
            // Config is reread only for a new model or full invalidation. With a null model or
            // config, the texts, styles and image stay null and the tint stays 0.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                }


                if (viewModelConfig != null) {
                    // read viewModel.config.title
                    viewModelConfigTitle = viewModelConfig.getEmptyTitle();
                    // read viewModel.config.subtitleStyle
                    viewModelConfigSubtitleStyle = viewModelConfig.createBodyStyle();
                    // read viewModel.config.subtitle
                    viewModelConfigSubtitle = viewModelConfig.getEmptyMessage();
                    // read viewModel.config.emptyImage
                    viewModelConfigEmptyImage = (LocalImageResource) viewModelConfig.emptyImage.getValue();
                    // read viewModel.config.emptyImageTint
                    viewModelConfigEmptyImageTint = viewModelConfig.resolveColor(app.style.StyleAttribute.ICON_COLOR);
                    // read viewModel.config.titleStyle
                    viewModelConfigTitleStyle = viewModelConfig.createTitleTextStyle();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmptyLive = viewModel.getEmpty();
                }
                // Passing null when there is no model drops the observer on the previous model's
                // empty LiveData. safeUnbox then makes a missing value count as false.
                updateLiveDataRegistration(0, viewModelEmptyLive);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.empty.value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelEmpty = ViewDataBinding.safeUnbox(viewModelEmptyLive != null ? viewModelEmptyLive.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoadingLive = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, viewModelLoadingLive);


                if (viewModelLoadingLive != null) {
                    // read viewModel.loading.value
                    viewModelLoading = viewModelLoadingLive.getValue();
                }
                viewModelLoadingIsNull = viewModelLoading == null;
                // Marks on the local copy whether loading had a value: 0x40 when null, 0x20
                // otherwise.
                if (viewModelLoadingIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.cells
                    viewModelCellsLive = viewModel.getCells();
                }
                updateLiveDataRegistration(2, viewModelCellsLive);


                if (viewModelCellsLive != null) {
                    // read viewModel.cells.value
                    viewModelCells = viewModelCellsLive.getValue();
                }
            }
        }
        // the progress bar shows while loading is unknown or true
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = (dirtyFlags & 0x20L) != 0 && ViewDataBinding.safeUnbox(viewModelLoading);
        // The bar is set only on a loading-related pass. Example: loading null sets 0x40 and the
        // bar keeps its default true; loading false sets 0x20, the unboxed value is false and the
        // bar is hidden.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (!viewModelLoadingIsNull) {
                progressBarVisible = androidxDatabindingViewDataBindingSafeUnboxViewModelLoading;
            }
        }
        else {
            progressBarVisible = false;
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            app.ui.DataBindingPropertiesKt.loadLocalImage(this.imageView, viewModelConfigEmptyImage, viewModelConfigEmptyImageTint);
            // The included app bar receives the model only when config is refreshed, not on
            // LiveData changes.
            this.includedLayout.setViewModel(viewModel);
            this.rowsView.setStyle(viewModelConfig);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelConfigTitle);
            app.ui.DataBindingPropertiesKt.applyTextStyle(this.titleView, viewModelConfigTitleStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelConfigSubtitle);
            app.ui.DataBindingPropertiesKt.applyTextStyle(this.subtitleView, viewModelConfigSubtitleStyle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            app.ui.DataBindingPropertiesKt.setVisible(this.progressBar, progressBarVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // loadingLayout visibility follows the empty flag, not loading.
            app.ui.DataBindingPropertiesKt.setVisible(this.loadingLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelEmpty);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives null when the model, the cells LiveData or its value is absent.
            this.rowsView.setCells(viewModelCells);
        }
                // Flushes the included app bar's pending bindings on every pass, whatever bits
                // were set here.
                executeBindingsOn(this.includedLayout);
    }
}
