/*
 * Binds a NewGroupChatCell view model to a searchable paged-grid screen with an included
 * collapsing navbar and an included empty view. Setters and LiveData callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later snapshots and clears those bits under the
 * lock and derives extra branch bits from current values. It then pushes style, listeners, cells,
 * progress-bar state and search-view visibility to the views, and finally runs the two included
 * bindings. Two LiveData slots are observed: slot 0 for the query input and slot 1 for the cell
 * pages.
 */
package app.databinding;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.ViewModelKt;
import app.conversation.actions.CreateGroupClicked;
import app.conversation.actions.NewGroupChatCell;
import app.style.CardStyle;
import ui.grid.GridFeedConfig;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.ess7.R;

import java.util.Objects;

import androidx.paging.PagedList;

public class ObvaVexBinding extends SearchGridBinding {
    /**
     * Describes includes for a 10-slot binding array. The view at index 0 includes
     * default_collapsing_navbar into slot 8, and the view at index 1 includes obvavex_empty_view
     * into slot 9; the constructor casts those slots to the two included binding types.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[] {"default_collapsing_navbar"}, new int[] {8}, new int[] {R.layout.default_collapsing_navbar});
        INCLUDES.setIncludes(1, new String[] {"obvavex_empty_view"}, new int[] {9}, new int[] {R.layout.obvavex_empty_view});
    }
    
    @Nullable
    public final AppBarBinding2 navbarBinding;
    
    @Nullable
    public final ThumbnailRowBinding emptyViewBinding;
    
    @NonNull
    public final ProgressBar progressBar;
    
    /**
     * Pending-work bits: 0x1 query changed, 0x2 cells changed, 0x4 view model replaced, 0x8 full
     * invalidate. executeBindings also ORs in derived bits 0x10/0x20 (searchable false/true),
     * 0x40/0x80 (cells null/non-null), 0x100/0x200 (cell count zero/positive) and 0x400/0x800
     * (cells non-null/null). The constructor's invalidateAll replaces the -1 start value with 0x8.
     * Guarded by synchronized(this).
     */
    public long dirtyFlags = -1L;
    
    /**
     * mapBindings walks the inflated view tree and returns a 10-entry array indexed by binding
     * slot, which the private constructor unpacks.
     */
    public ObvaVexBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 10, INCLUDES, null));
    }

    private ObvaVexBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The local field count of 2 reserves the two LiveData observer slots used in
        // executeBindings; the other slots are cast to the view types the parent binding expects.
        super(_bindingComponent, _root, 2, (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[3],
                (ImageView) bindings[4], (TextView) bindings[5], (PagedGridView) bindings[6],
                (SearchView) bindings[2]);
        // Clearing each bound view's tag removes the marker mapBindings read, and tagging the root
        // with R.id.dataBinding lets this binding be looked up from its root view.
        this.coordinator.setTag((Object) null);
        this.navbarBinding = (AppBarBinding2) bindings[8];
        setContainedBinding(this.navbarBinding);
        ((ConstraintLayout) bindings[1]).setTag((Object) null);
        this.emptyViewBinding = (ThumbnailRowBinding) bindings[9];
        setContainedBinding(this.emptyViewBinding);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag((Object) null);
        this.container.setTag((Object) null);
        this.icon.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.pagedGrid.setTag((Object) null);
        this.searchView.setTag((Object) null);
        _root.setTag(R.id.dataBinding, this);
        // Marks everything dirty so the first scheduled pass binds every view and both included
        // layouts.
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        // Bits are copied and cleared under the lock. A change that arrives while this pass runs
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewGroupChatCell viewModel = this.viewModel;
        long viewModelFlags = dirtyFlags & 0xfL;
        LocalImageResource viewModelChatGroupType = null;
        java.lang.String viewModelGroupTitle = null;
        GridFeedConfig boundStyle = null;
        SearchView.OnQueryTextListener viewModelQueryListenerSearchViewQueryTextListener = null;
        int boundStyleSearchBackgroundColor = 0;
        TextStyle boundStyleSearchTextStyle = null;
        PagedList<CellItem> viewModelCellsLiveValue = null;
        java.lang.String boundStyleSearchHint = null;
        TextStyle viewModelBodyStyle = null;
        android.view.View.OnFocusChangeListener viewModelFocusChangeListenerAndroidViewViewOnFocusChangeListener = null;
        int boundStyleBackgroundColor = 0;
        int boundStyleThemeColor = 0;
        boolean viewModelEnabled = false;
        LiveData<PagedList<CellItem>> viewModelCellsLive = null;
        ObvaVexBinding.ObvaVexClickListener viewModelActionListenerAndroidViewViewOnClickListener = null;
        int gridAndAllNonNullViewVISIBLE8 = 0;
        
        if (viewModelFlags != 0) {
            
            // Bit 0x4 or 0x8 means the view model itself changed, so every value that does not
            // come from LiveData is re-read. With a null view model these keep their defaults of 0
            // and null, including a null click listener.
            if ((dirtyFlags & 0xcL) != 0) {
                
                if (viewModel != null) {
                    // read viewModel.buildStyleContext()
                    boundStyle = viewModel.buildStyleContext();
                    // read viewModel.focusChangeListener
                    viewModelFocusChangeListenerAndroidViewViewOnFocusChangeListener = viewModel.getFocusChangeListener();
                    // read viewModel.queryListener
                    viewModelQueryListenerSearchViewQueryTextListener = viewModel.getQueryListenerProperty();
                    // read viewModel.chatGroupType
                    viewModelChatGroupType = viewModel.chatGroupType;
                    // One click listener is created lazily and reused on every pass. Only its
                    // value is retargeted to the current view model, so the same listener instance
                    // is passed each time.
                    viewModelActionListenerAndroidViewViewOnClickListener = this.viewModelActionListenerAndroidViewViewOnClickListener;
                    if (viewModelActionListenerAndroidViewViewOnClickListener == null) {
                        viewModelActionListenerAndroidViewViewOnClickListener = new ObvaVexClickListener();
                        this.viewModelActionListenerAndroidViewViewOnClickListener = viewModelActionListenerAndroidViewViewOnClickListener;
                    }
                    viewModelActionListenerAndroidViewViewOnClickListener.value = viewModel;
                    
                    // read viewModel.bodyStyle
                    viewModelBodyStyle = viewModel.bodyStyle;
                    // read viewModel.groupTitle
                    viewModelGroupTitle = viewModel.groupTitle;
                }
                    
                if (boundStyle != null) {
                    boundStyleSearchBackgroundColor = boundStyle.getTextBackgroundColor();
                    boundStyleSearchHint = boundStyle.getSearchHint();
                    boundStyleThemeColor = boundStyle.getThemeColor();
                    boundStyleSearchTextStyle = boundStyle.createBodyStyle();
                    boundStyleBackgroundColor = boundStyle.getBackgroundColor();
                }
            }
            
            // searchable is read on every pass with any input bit set, because the search view
            // visibility depends on it.
            if (viewModel != null) {
                // read viewModel.buildStyleContext().searchable
                viewModelEnabled = viewModel.buildStyleContext().isSearchable();
            }
            
            // Exactly one of 0x20 (searchable) or 0x10 (not searchable) is added. The 0x10 branch
            // below is what loads the cell state used by the search-view visibility rules.
            if (viewModelFlags != 0) {
                if (viewModelEnabled) {
                    dirtyFlags = dirtyFlags | 0x20;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x10;
                }
            }
            
            // Mask 0xe skips a query-only change (0x1), because the cells, progress bar and grid
            // do not depend on the query.
            long cellsFlags = dirtyFlags & 0xeL;
            if (cellsFlags != 0) {
                
                if (viewModel != null) {
                    // read viewModel.cellsLiveData
                    viewModelCellsLive = viewModel.getCellsLiveData();
                }
                
                // Re-registering slot 1 with the current LiveData moves the observer when the view
                // model changes; a null LiveData leaves the slot with nothing observed.
                updateLiveDataRegistration(1, viewModelCellsLive);
                
                if (viewModelCellsLive != null) {
                    // read viewModel.cellsLiveData.getValue()
                    viewModelCellsLiveValue = viewModelCellsLive.getValue();
                }
                
                // Despite its name, allNonNull is true when the cells value is null. It picks 0
                // (View.VISIBLE) for the progress bar, while a loaded PagedList gives 8
                // (View.GONE).
                boolean allNonNull = (viewModelCellsLiveValue) == (null);
                if (cellsFlags != 0) {
                    if (allNonNull) {
                        dirtyFlags = dirtyFlags | 0x800;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x400;
                    }
                }
                
                // The progress bar stays visible until the first page of cells is loaded.
                gridAndAllNonNullViewVISIBLE8 = (allNonNull) ? 0 : 8;
            }
        }
        
        boolean cellsNonNull = false;
        // Runs only when the screen is not searchable. The cells are read again so their null
        // state and size can decide whether the search view still appears, adding 0x80 for a
        // loaded list or 0x40 otherwise.
        if ((dirtyFlags & 0x10L) != 0) {
            
            if (viewModel != null) {
                // read viewModel.cellsLiveData
                viewModelCellsLive = viewModel.getCellsLiveData();
            }
            
            updateLiveDataRegistration(1, viewModelCellsLive);
            
            if (viewModelCellsLive != null) {
                // read viewModel.cellsLiveData.getValue()
                viewModelCellsLiveValue = viewModelCellsLive.getValue();
            }
            
            cellsNonNull = (viewModelCellsLiveValue) != (null);
            if ((dirtyFlags & 0x10L) != 0) {
                if (cellsNonNull) {
                    dirtyFlags = dirtyFlags | 0x80;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x40;
                }
            }
        }
        
        boolean cellsLiveGetValueSizeGt0 = false;
        // For a loaded list, 0x200 marks at least one cell and 0x100 an empty list; only the empty
        // case goes on to consult the query.
        if ((dirtyFlags & 0x80L) != 0) {
            
            // read viewModel.cellsLiveData.getValue() != null ? viewModel.cellsLive.getValue().size() : 0
            int viewModelCellsLiveGetValueSize = viewModelCellsLiveValue != null ? viewModelCellsLiveValue.size() : 0;
            
            cellsLiveGetValueSizeGt0 = (viewModelCellsLiveGetValueSize) > (0);
            if ((dirtyFlags & 0x80L) != 0) {
                if (cellsLiveGetValueSizeGt0) {
                    dirtyFlags = dirtyFlags | 0x200;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x100;
                }
            }
        }
        
        // The search view is shown when enabled, or when the cells are loaded and either have items or a query is set.
        boolean searchViewVisible = false;
        // The query LiveData is observed only on this branch, so slot 0 stays unregistered until
        // it is reached.
        if ((dirtyFlags & 0x100L) != 0) {
            
            LiveData<java.lang.String> viewModelTitleLive = null;
            if (viewModel != null) {
                // read viewModel.queryInput
                viewModelTitleLive = viewModel.getQueryInput();
            }
            
            updateLiveDataRegistration(0, viewModelTitleLive);
            
            // An empty loaded list still shows the search view when the query LiveData holds any
            // non-null string.
            searchViewVisible = (viewModelTitleLive != null ? viewModelTitleLive.getValue() : null) != null;
        }
        
        // The overrides below settle the final value in order. Not searchable with 3 cells sets
        // 0x80 and 0x200, so the value becomes true here and survives the later checks. A null
        // list is cleared at the 0x10/cellsNonNull check, and searchable forces true at the last
        // step.
        if ((dirtyFlags & 0x80L) != 0) {
            if (cellsLiveGetValueSizeGt0) {
                searchViewVisible = true;
            }
        } else {
            searchViewVisible = false;
        }
        
        if ((dirtyFlags & 0x10L) == 0 || !cellsNonNull) {
            searchViewVisible = false;
        }
        
        // With no input bit set the value is reset to false, but the search view is then left
        // untouched, because the same visibilityFlags gate the setter below.
        long visibilityFlags = dirtyFlags & 0xfL;
        if (visibilityFlags != 0) {
            if (viewModelEnabled) {
                searchViewVisible = true;
            }
        } else {
            searchViewVisible = false;
        }
        
        if ((dirtyFlags & 0xcL) != 0) {
            
            // Both included layouts receive the same view model; their own bindings run at the end
            // of this pass through executeBindingsOn.
            this.navbarBinding.setViewModel(viewModel);
            
            this.emptyViewBinding.setViewModel(viewModel);
            
            DataBindingPropertiesKt.setClickListener(this.container, viewModelActionListenerAndroidViewViewOnClickListener);
            // A new ColorDrawable is built on every view-model change; with no style context the
            // colour is 0, which draws as transparent.
            this.container.setBackground(new ColorDrawable(boundStyleBackgroundColor));
            
            DataBindingPropertiesKt.loadLocalImage(this.icon, viewModelChatGroupType, boundStyleThemeColor);
            TextViewBindingAdapter.setText(this.titleText, viewModelGroupTitle);
            DataBindingPropertiesKt.applyTextStyle(this.titleText, viewModelBodyStyle);
            
            this.pagedGrid.setStyle(boundStyle);
            
            this.searchView.setBackground(new ColorDrawable(boundStyleSearchBackgroundColor));
            this.searchView.setOnQueryTextFocusChangeListener(viewModelFocusChangeListenerAndroidViewViewOnFocusChangeListener);
            DataBindingPropertiesKt.setQueryListener(this.searchView, viewModelQueryListenerSearchViewQueryTextListener);
            this.searchView.setQueryHint(boundStyleSearchHint);
            DataBindingPropertiesKt.styleSearchText(this.searchView, boundStyleSearchTextStyle);
            DataBindingPropertiesKt.tintSearchIcons(this.searchView, boundStyleThemeColor);
            
        }
        
        // Mask 0xe covers a cells LiveData change, a view-model change or a full invalidate;
        // setCells receives null until the LiveData has a value.
        if ((dirtyFlags & 0xeL) != 0) {
            
            this.progressBar.setVisibility(gridAndAllNonNullViewVISIBLE8);
            
            this.pagedGrid.setCells(viewModelCellsLiveValue);
        }
        
        if (visibilityFlags != 0) {
            
            DataBindingPropertiesKt.setVisible(this.searchView, searchViewVisible);
        }
        
        // The included bindings run after this binding has handed them the view model, so they see
        // it in the same pass.
        executeBindingsOn(this.navbarBinding);
        executeBindingsOn(this.emptyViewBinding);
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x8; that one bit reaches every branch of executeBindings
            // because the 0xf, 0xc and 0xe masks all include it.
            this.dirtyFlags = 0x8L;
        }
        this.navbarBinding.invalidateAll();
        this.emptyViewBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding or either included binding still has dirty bits.
        synchronized (this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the query LiveData and slot 1 the cells LiveData, matching the
        // updateLiveDataRegistration calls; any other slot returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitleLive((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelCellsLive((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleLive(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleLive, int fieldId) {
        // LiveData observers report field id 0 for a new value. Only that id sets 0x1, and
        // returning true makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCellsLive(LiveData<PagedList<CellItem>> ViewModelCellsLive, int fieldId) {
        // Sets 0x2, which feeds the 0xe progress-bar and grid branch on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included bindings observe their own LiveData with the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.navbarBinding.setLifecycleOwner(lifecycleOwner);
        this.emptyViewBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted, and a non-null value of another type throws
        // ClassCastException. Any other id returns false so the caller knows it was not handled.
        if (2 == variableId) {
            setViewModel((NewGroupChatCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setViewModel(@Nullable NewGroupChatCell viewModel) {
        // The model is stored before 0x4 is set, so the pass triggered by requestRebind reads the
        // new reference; notifyPropertyChanged(2) informs property listeners on this binding.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = dirtyFlags | 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    /**
     * Click handler whose value is set to the current view model in executeBindings; a click
     * before any view model was bound throws from requireNonNull.
     */
    public static class ObvaVexClickListener implements android.view.View.OnClickListener{
        public NewGroupChatCell value;
        @Override
        public void onClick(android.view.View arg0) {
            NewGroupChatCell value = this.value;
            Objects.requireNonNull(value);
            // Launches CreateGroupClicked with the clicked view in the view model's coroutine
            // scope, switched to the IO dispatcher. The work is therefore cancelled with that
            // scope and runs off the main thread.
            BuildersKt.launch(ViewModelKt.getViewModelScope(value),
                    ViewModelKt.getViewModelScope(value).getCoroutineContext().plus(Dispatchers.getIO()),
                    CoroutineStart.DEFAULT, (scope, continuation) -> new CreateGroupClicked(value, arg0).invoke(continuation));
        }
    }
    // listeners
    public ObvaVexClickListener viewModelActionListenerAndroidViewViewOnClickListener;
}
