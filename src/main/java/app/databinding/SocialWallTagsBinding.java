/*
 * Binds a SocialWallTagsViewModel to a tag-editing screen with an included collapsing navbar, a
 * text input with an add button, and two grids for the view model's tags and selected tags.
 * Setters and LiveData callbacks set bits in dirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, reads styles, titles and the three observed LiveData values
 * (saving, selected tags, tags), and updates only the views whose inputs changed. The nested click
 * listener and text watcher are cached across passes and retargeted to the current view model. The
 * watcher writes pendingTitle and savingState, while the add button's handler reads pendingTitle,
 * saving and selectedTags.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.emptygrid.DefaultEmptyState;
import app.ui.tags.ItemViewModel;
import app.reporter.tags.FontStyleSheet;
import app.reporter.tags.SocialWallTagsViewModel;
import app.style.IconType;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;

import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class SocialWallTagsBinding extends GridScreenBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // Sizes the binding array at 13 slots; the view at index 1 includes
        // default_collapsing_navbar into slot 12, which the constructor casts to the navbar
        // binding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(1, new String[] {"default_collapsing_navbar"}, new int[] {12}, new int[] {R.layout.default_collapsing_navbar});
    }
    
    @Nullable
    public final AppBarBinding2 navbarBinding;
    
    @NonNull
    public final ConstraintLayout navbarContainer;
    
    /**
     * Pending-work bits: 0x1 saving changed, 0x2 selected tags changed, 0x4 tags changed, 0x8 view
     * model replaced, 0x10 full invalidate. Each pass also derives 0x20/0x40 for saving
     * false/true. The constructor's invalidateAll replaces the -1 start value with 0x10. Guarded
     * by synchronized(this).
     */
    public long dirtyFlags = -1L;
    
    public SocialWallTagsBinding(DataBindingComponent _bindingComponent, View _root) {
        // mapBindings returns the 13 slot entries that the private constructor unpacks.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 13, INCLUDES, null));
    }

    private SocialWallTagsBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The count 3 reserves the LiveData slots for saving, selected tags and tags. Slot 2
        // becomes navbarContainer and slot 12 the included navbar, while the remaining slots are
        // passed to the parent binding by position and type.
        super(_bindingComponent, _root, 3, (CoordinatorLayout) bindings[1], (ConstraintLayout) bindings[0],
                (ImageButton) bindings[11], (EditText) bindings[10], (TextView) bindings[9],
                (StandardGridView) bindings[4], (View) bindings[5], (TextView) bindings[3],
                (StandardGridView) bindings[7], (View) bindings[8], (TextView) bindings[6]);
        // Clearing tags drops the markers mapBindings used; the root is then tagged with this
        // binding under R.id.dataBinding.
        this.coordinator.setTag((Object) null);
        this.container.setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.navbarBinding = (AppBarBinding2) bindings[12];
        setContainedBinding(this.navbarBinding);
        this.navbarContainer = (ConstraintLayout) bindings[2];
        this.navbarContainer.setTag((Object) null);
        this.searchInput.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.gridView.setTag((Object) null);
        this.divider.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.secondaryGrid.setTag((Object) null);
        this.footerDivider.setTag((Object) null);
        this.footerText.setTag((Object) null);
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        // The bits are copied and cleared in one locked step, so a LiveData change during this
        // pass sets a fresh bit for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int boundStyleButtonTintColor = 0;
        IconType viewModelDeleteButtonIcon = null;
        DefaultEmptyState boundSettings = null;
        String viewModelAvailableTagsTitleValue = null;
        int boundStyleThemeColor = 0;
        int boundStyleDividerColor = 0;
        TextStyle boundStyleTitleTextStyle = null;
        int boundStyleAccentColor = 0;
        TextStyle boundStyleBodyTextStyle = null;
        String viewModelTagAddedTitleValue = null;
        String viewModelNewTagHintValue = null;
        float saving_flag_ = 0.0F;
        SocialWallTagsViewModel viewModel = this.viewModel;
        SocialWallTagsBinding.SearchSubmitListener viewModelTagAddListenerAndroidViewViewOnClickListener = null;
        SocialWallTagsBinding.SearchTextWatcher viewModelTagAddTextWatcherSavingViewModel = null;
        boolean savingViewAlpha = false;
        java.util.List<ItemViewModel> viewModelSelectedTagsLiveValue = null;
        java.util.List<ItemViewModel> viewModelTagsLiveValue = null;
        
        // Mask 0x1f is any input bit, and each sub-block below uses a narrower mask. For example,
        // a tags-only change (0x4) matches only 0x1c and re-reads just the tags list.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x18 (view model replaced or full invalidate) re-reads every non-LiveData
            // value: titles from the delegated properties, the icon, the grid settings and the
            // style-sheet colours. With a null view model or style sheet these stay 0 or null.
            if ((dirtyFlags & 0x18L) != 0) {
                FontStyleSheet viewModelStyleStyleSheet = null;
                if (viewModel != null) {
                    // read viewModel.userAddedTagsTitle$delegate.getValue()
                    viewModelTagAddedTitleValue = (String) viewModel.userAddedTagsTitle$delegate.getValue();
                    // read viewModel.styleSheet
                    viewModelStyleStyleSheet = viewModel.styleSheet;
                    // read viewModel.buttonIcon
                    viewModelDeleteButtonIcon = viewModel.buttonIcon;
                    // read viewModel.addNewTagTitle$delegate.getValue()
                    viewModelNewTagHintValue = (String) viewModel.addNewTagTitle$delegate.getValue();
                    // read viewModel.settings
                    boundSettings = viewModel.settings;
                    
                    // Both listeners are created once and kept in fields. Each pass only retargets
                    // their value to the current view model, so the button and input keep the same
                    // instances.
                    viewModelTagAddListenerAndroidViewViewOnClickListener = this.viewModelTagAddListenerAndroidViewViewOnClickListener;
                    if (viewModelTagAddListenerAndroidViewViewOnClickListener == null) {
                        viewModelTagAddListenerAndroidViewViewOnClickListener = new SearchSubmitListener();
                        this.viewModelTagAddListenerAndroidViewViewOnClickListener = viewModelTagAddListenerAndroidViewViewOnClickListener;
                    }
                    viewModelTagAddListenerAndroidViewViewOnClickListener.value = viewModel;
                    
                    viewModelTagAddTextWatcherSavingViewModel = this.viewModelTagAddTextWatcherSavingViewModel;
                    if (viewModelTagAddTextWatcherSavingViewModel == null) {
                        viewModelTagAddTextWatcherSavingViewModel = new SearchTextWatcher();
                        this.viewModelTagAddTextWatcherSavingViewModel = viewModelTagAddTextWatcherSavingViewModel;
                    }
                    viewModelTagAddTextWatcherSavingViewModel.value = viewModel;
                    // read viewModel.availableTagsTitle$delegate.getValue()
                    viewModelAvailableTagsTitleValue = (String) viewModel.availableTagsTitle$delegate.getValue();
                }
                    
                if (viewModelStyleStyleSheet != null) {
                    // read viewModelStyleStyleSheet.createTitleTextStyle()
                    boundStyleTitleTextStyle = viewModelStyleStyleSheet.createTitleTextStyle();
                    // read viewModelStyleStyleSheet.getSeparatorColor()
                    boundStyleDividerColor = viewModelStyleStyleSheet.getSeparatorColor();
                    // read viewModelStyleStyleSheet.getAccentColor()
                    boundStyleAccentColor = viewModelStyleStyleSheet.getAccentColor();
                    // read viewModelStyleStyleSheet.getLightTextColor()
                    boundStyleButtonTintColor = viewModelStyleStyleSheet.getLightTextColor();
                    // read viewModelStyleStyleSheet.getThemeColor()
                    boundStyleThemeColor = viewModelStyleStyleSheet.getThemeColor();
                    // read viewModelStyleStyleSheet.createBodyStyle()
                    boundStyleBodyTextStyle = viewModelStyleStyleSheet.createBodyStyle();
                }
            }
            
            // Mask 0x19 covers a saving change, a view-model replacement or a full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.Boolean> viewModelSavingLive = null;
                if (viewModel != null) {
                    // read viewModel.saving
                    viewModelSavingLive = viewModel.saving;
                }
                
                // Re-registering slot 0 follows the current view model's saving LiveData; a null
                // one leaves the slot with nothing observed.
                updateLiveDataRegistration(0, viewModelSavingLive);
                
                if (viewModelSavingLive != null) {
                    // read viewModel.saving.getValue()
                    java.lang.Object savingGetValueObject = viewModelSavingLive.getValue();
                    // A null saving value counts as false and gives alpha 0.5, while true gives
                    // 1.0; the matching 0x40 or 0x20 bit is added below.
                    savingViewAlpha = (savingGetValueObject) != null ? (boolean) savingGetValueObject : false;
                }
                
                if ((dirtyFlags & 0x19L) != 0) {
                    if (savingViewAlpha) {
                        dirtyFlags = dirtyFlags | 0x40;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x20;
                    }
                }
                
                saving_flag_ = (savingViewAlpha) ? 1.0F : 0.5F;
            }
            
            // Selected tags (slot 1, mask 0x1a) and tags (slot 2, mask 0x1c) are read separately,
            // so a change in one list does not reset the other grid.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<List<ItemViewModel>> viewModelSelectedTagsLive = null;
                if (viewModel != null) {
                    // read viewModel.selectedTagsLive
                    viewModelSelectedTagsLive = viewModel.selectedTagsLive;
                }
                
                updateLiveDataRegistration(1, viewModelSelectedTagsLive);
                
                if (viewModelSelectedTagsLive != null) {
                    // read viewModel.selectedTagsLive.getValue()
                    viewModelSelectedTagsLiveValue = viewModelSelectedTagsLive.getValue();
                }
            }
            
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<List<ItemViewModel>> viewModelTagsLive = null;
                if (viewModel != null) {
                    // read viewModel.tags
                    viewModelTagsLive = viewModel.tags;
                }
                
                updateLiveDataRegistration(2, viewModelTagsLive);
                
                if (viewModelTagsLive != null) {
                    // read viewModel.tags.getValue()
                    viewModelTagsLiveValue = viewModelTagsLive.getValue();
                }
            }
        }
        
        if ((dirtyFlags & 0x18L) != 0) {
            
            // Runs only on view-model replacement or invalidate. One title style serves the three
            // headings, one divider colour serves both dividers, and both grids get the same
            // settings object.
            this.actionButton.setBackgroundColor(boundStyleThemeColor);
            DataBindingPropertiesKt.setClickListener(this.actionButton, viewModelTagAddListenerAndroidViewViewOnClickListener);
            DataBindingPropertiesKt.loadIcon(this.actionButton, viewModelDeleteButtonIcon, null, boundStyleButtonTintColor);
            
            this.navbarBinding.setViewModel(viewModel);
            
            this.navbarContainer.setBackground(new ColorDrawable(boundStyleAccentColor));
            
            DataBindingPropertiesKt.applyTextStyle(this.searchInput, boundStyleBodyTextStyle);
            DataBindingPropertiesKt.setSelectionColor(this.searchInput, boundStyleThemeColor);
            // Only the on-text-changed callback is installed; the before, after and
            // attribute-changed slots are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, viewModelTagAddTextWatcherSavingViewModel, null, null);
            TextViewBindingAdapter.setText(this.titleText, viewModelNewTagHintValue);
            DataBindingPropertiesKt.applyTextStyle(this.titleText, boundStyleTitleTextStyle);
            
            this.gridView.setStyle(boundSettings);
            
            this.divider.setBackground(new ColorDrawable(boundStyleDividerColor));
            
            TextViewBindingAdapter.setText(this.subtitleText, viewModelAvailableTagsTitleValue);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleText, boundStyleTitleTextStyle);
            
            this.secondaryGrid.setStyle(boundSettings);
            
            this.footerDivider.setBackground(new ColorDrawable(boundStyleDividerColor));
            
            TextViewBindingAdapter.setText(this.footerText, viewModelTagAddedTitleValue);
            DataBindingPropertiesKt.applyTextStyle(this.footerText, boundStyleTitleTextStyle);
        }
        
        // Alpha is applied only on API level HONEYCOMB (11) or later and only when a 0x19 bit is
        // set; for example, saving=null gives 0.5.
        if (((dirtyFlags & 0x19L) != 0) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            this.actionButton.setAlpha(saving_flag_);
        }
        
        if ((dirtyFlags & 0x1cL) != 0) {
            
            // setCells receives null until the tags LiveData has a value.
            this.gridView.setCells(viewModelTagsLiveValue);
        }
        
        if ((dirtyFlags & 0x1aL) != 0) {
            
            this.secondaryGrid.setCells(viewModelSelectedTagsLiveValue);
        }
        
        // The navbar binding received its view model above, so it binds with that model in this
        // same pass.
        executeBindingsOn(this.navbarBinding);
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x10 alone reaches every block, since the 0x1f, 0x18, 0x19, 0x1a and 0x1c
            // masks all include it.
            this.dirtyFlags = 0x10L;
        }
        this.navbarBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or the included navbar still has dirty bits.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (navbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registration order in executeBindings: 0 saving, 1 selected tags, 2
        // tags.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelSaving((LiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelSelectedTagsLive((LiveData<List<ItemViewModel>>) object, fieldId);
        case 2 :
            return onChangeViewModelTags((LiveData<List<ItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSaving(LiveData<java.lang.Boolean> ViewModelSaving, int fieldId) {
        // Field id 0 is what a LiveData observer reports for a new value; it sets 0x1, which
        // reaches only the 0x19 alpha block.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTagsLive(LiveData<List<ItemViewModel>> ViewModelSelectedTagsLive, int fieldId) {
        // 0x2 reaches only the 0x1a block, refreshing the selected-tags grid.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTags(LiveData<List<ItemViewModel>> ViewModelTags, int fieldId) {
        // 0x4 reaches only the 0x1c block, refreshing the main tags grid.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = dirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Shares the lifecycle owner with the included navbar so its LiveData observation follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.navbarBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is handled; other ids return false, and a non-null value of another
        // type throws ClassCastException.
        if (2 == variableId) {
            setViewModel((SocialWallTagsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setViewModel(@Nullable SocialWallTagsViewModel viewModel) {
        // The field is written before 0x8 is set, so the requested pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = dirtyFlags | 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    /**
     * Add-button handler whose value is set in executeBindings; a click before any view model was
     * bound throws from requireNonNull.
     */
    public static class SearchSubmitListener implements android.view.View.OnClickListener{
        public SocialWallTagsViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            SocialWallTagsViewModel value = this.value;
            Objects.requireNonNull(value);
            // Nothing happens unless saving holds exactly Boolean.TRUE; null or false leaves the
            // tags and events untouched.
            if (Intrinsics.areEqual(value.saving.getValue(), Boolean.TRUE)) {
                CharSequence enteredText = value.pendingTitle;
                // A null or blank title adds nothing, but events is still cleared below.
                if (enteredText != null) {
                    String tag = enteredText.toString();
                    if (tag != null && !StringsKt.isBlank(tag)) {
                        // A tag that is already in the added list is not added a second time.
                        boolean alreadyAdded = false;
                        Collection<ItemViewModel> addedTags = value.selectedTags.getValue();
                        if (addedTags != null && !addedTags.isEmpty()) {
                            Iterable<ItemViewModel> existingTags = value.selectedTags.getValue();
                            if (!(existingTags instanceof Collection) || !((Collection<ItemViewModel>) existingTags).isEmpty()) {
                                Iterator<ItemViewModel> iterator = existingTags.iterator();
                                while (iterator.hasNext()) {
                                    // Matching uses exact, case-sensitive equality on title. With
                                    // selected titles a and b, entering b adds nothing, while B is
                                    // added as a new tag.
                                    if (Intrinsics.areEqual(iterator.next().title, tag)) {
                                        alreadyAdded = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!alreadyAdded) {
                            // A copy of the current list, or a new empty one when it is null, gets
                            // the new item. The list the LiveData already holds is not mutated,
                            // and observers receive a new instance: [a, b] plus c becomes a new
                            // [a, b, c].
                            List<ItemViewModel> currentTags = value.selectedTags.getValue();
                            List<ItemViewModel> updatedTags;
                            if (currentTags == null) {
                                updatedTags = null;
                            } else {
                                updatedTags = CollectionsKt.toMutableList(currentTags);
                            }
                            if (updatedTags == null) {
                                updatedTags = new ArrayList<>();
                            }
                            updatedTags.add(value.newTagItem(tag));
                            LiveDataUtilsKt.setValueSafely(value.selectedTags, updatedTags);
                        }
                    }
                }
                // Runs whenever saving is TRUE, after any add attempt, including when the tag was
                // a duplicate or blank.
                value.events.setValue(null);
            }
        }
    }
    /**
     * Text watcher whose value is retargeted to the current view model each pass; a call before
     * any view model was bound throws from requireNonNull.
     */
    public static class SearchTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        public SocialWallTagsViewModel value;
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            SocialWallTagsViewModel value = this.value;
            Objects.requireNonNull(value);
            // Blank input, whether empty or whitespace only, sets savingState to false. Any other
            // text sets it to true and records the text as pendingTitle, which is not cleared when
            // the input goes blank again.
            if (StringsKt.isBlank(arg0)) {
                LiveDataUtilsKt.setValueSafely(value.savingState, Boolean.FALSE);
            } else {
                LiveDataUtilsKt.setValueSafely(value.savingState, Boolean.TRUE);
                value.pendingTitle = arg0;
            }
        }
    }
    // listeners
    public SearchSubmitListener viewModelTagAddListenerAndroidViewViewOnClickListener;
    /**
     * Cached watcher instance reused across passes so setTextWatcher always receives the same
     * object; executeBindings only updates its value.
     */
    public SearchTextWatcher viewModelTagAddTextWatcherSavingViewModel;
}
