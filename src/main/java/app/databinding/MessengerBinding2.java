/*
 * Binds a messenger screen of paged conversation rows to a MessengerViewModel. The bound views are
 * the row list, a progress bar, a swipe-to-refresh wrapper, a floating action button and two
 * included child bindings for the navbar and the empty view. Setters and LiveData observers only
 * set bits in mDirtyFlags and request a rebind. executeBindings later snapshots those bits, pushes
 * only the affected values into the views and then runs the child bindings. The loading and
 * messages LiveData are watched in local field slots 0 and 1, and pull-to-refresh reaches the view
 * model's refresh through a generated callback.
 */
package app.databinding;

import android.content.res.ColorStateList;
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
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.content.ContentNavigation;
import app.content.OpenNewConversationFragment;
import app.context.ScreenContext;
import app.emptygrid.ConversationsEmptyState;
import app.messenger2.MessengerViewModel;
import androidx.paging.PagedList;
import app.style.LocalImageResource;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import app.ui.action.SwipeActionCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.grid.PagedRowsView;
import com.ortec.ess7.BR;
import com.ortec.ess7.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Implements the generated refresh listener interface, so swipe gestures arrive in
 * _internalCallbackOnRefresh carrying the source id given at construction.
 */
public class MessengerBinding2 extends PagedRowsBinding2 implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Eight slots for mapBindings: indices 0 to 5 hold the layout's own tagged views (frame,
        // coordinator, swipe layout, rows, fab, progress bar), and 6 and 7 hold the included
        // bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The empty-view layout is included inside the root frame (index 0) and lands in slot 7,
        // which the constructor casts to ItemBaseBinding2.
        sIncludes.setIncludes(0, 
            new String[] {"messenger_empty_view"},
            new int[] {7},
            new int[] {R.layout.messenger_empty_view});
        // The collapsing navbar layout is included inside the coordinator (index 1) and lands in
        // slot 6, which the constructor reads as AppBarBinding2.
        sIncludes.setIncludes(1, 
            new String[] {"default_collapsing_navbar"},
            new int[] {6},
            new int[] {R.layout.default_collapsing_navbar});
    }
    // listeners
    public OnClickListenerImpl mViewModelOpenListener;
    // dirty flags, see the flag mapping below
    public long mDirtyFlags = -1L;
    // views
    @Nullable
    public final ItemBaseBinding2 mboundView01;
    @Nullable
    public final AppBarBinding2 mboundView1;
    @NonNull
    public final ProgressBar mboundView5;
    /**
     * A single listener instance, created in the constructor and attached only on the
     * full-invalidation pass, because it never depends on the view model.
     */
    @NonNull
    public final SwipeRefreshLayout.OnRefreshListener mCallback2;

    public MessengerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the views and child bindings by slot,
        // before the private constructor wires them up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, null));
    }
    private MessengerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves local field slots 0 and 1 for the loading and messages LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 2
            , (PagedRowsView) bindings[3]
            , (CoordinatorLayout) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (FrameLayout) bindings[0]
            , (SwipeRefreshLayout) bindings[2]
            );
        // The tags only served mapBindings as markers for finding the views; clearing them leaves
        // each view's tag free.
        this.pagedRows.setTag(null);
        this.coordinator.setTag(null);
        this.fab.setTag(null);
        this.mboundView01 = (ItemBaseBinding2) bindings[7];
        // Marks this binding as the parent of the included one, so the included binding takes part
        // in this binding's rebinds.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (AppBarBinding2) bindings[6];
        setContainedBinding(this.mboundView1);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.frame.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back as sourceId when the refresh listener fires.
        mCallback2 = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        // Runs last, so every view field is already assigned when the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone already makes every branch of executeBindings
                // run, because each mask tested there (0xc, 0xd, 0xe, 0xf) contains 0x8.
                mDirtyFlags = 0x8L;
        }
        // The included bindings are invalidated too, so the navbar and the empty view redraw fully
        // on the same pass.
        mboundView1.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags, which setters, LiveData callbacks and executeBindings all
        // read and write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Child bindings count as well, so a pending change in the navbar or the empty view keeps
        // this binding reported as pending.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model; any other id is reported as not handled by returning
        // false.
        if (2 == variableId) {
            setViewModel((MessengerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessengerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model itself as replaced. The 0xc, 0xd and 0xe masks all
            // include it, so style, loading and messages are all reread.
            mDirtyFlags |= 0x4L;
        }
        // Property id 2 matches the id accepted in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings receive the same owner, so their own LiveData expressions are
        // observed with this lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration: 0 for loading
        // and 1 for messages.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessages((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-value change (BR._all) is recorded. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessages(LiveData<PagedList<CellItem>> ViewModelMessages, int fieldId) {
        // Same rule as for loading, but it sets bit 0x2, so only the messages branch (mask 0xe)
        // reruns.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses the same view model even if setViewModel
        // runs in the meantime.
        MessengerViewModel viewModel = mViewModel;
        ConversationsEmptyState viewModelStyle1 = null;
        SwipeActionCallback viewModelSwipeHandler = null;
        OnClickListenerImpl viewModelOpenListener = null;
        LocalImageResource viewModelStyleImageValueResource = null;
        int viewModelStyleIconColor = 0;
        int viewModelStyleColor = 0;
        LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingValue = null;
        boolean viewModelLoadingGetValue = false;
        LiveData<PagedList<CellItem>> viewModelMessages = null;
        PagedList<CellItem> viewModelMessagesGetValue = null;
        boolean viewModelMessagesGetValueNull = false;
        int viewModelMessagesGetValueNullViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc means the view model was replaced or everything was invalidated. Style, swipe
            // handler and open listener depend only on the view model reference, so they are read
            // only then.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.style
                        viewModelStyle1 = viewModel.style;
                        // read viewModel.swipeHandler
                        viewModelSwipeHandler = viewModel.getSwipeHandler();
                        // read viewModel::open
                        viewModelOpenListener = mViewModelOpenListener;
                        // The listener object is created once and reused; only its target view
                        // model is swapped, so the fab keeps the same listener instance across
                        // view model changes.
                        if (viewModelOpenListener == null) {
                            viewModelOpenListener = new OnClickListenerImpl();
                            mViewModelOpenListener = viewModelOpenListener;
                        }
                        viewModelOpenListener.value = viewModel;
                    }


                    // With no view model or no style, the icon resource stays null and both
                    // colours stay 0.
                    if (viewModelStyle1 != null) {
                        // read viewModel.style.action.value (the new-conversation icon)
                        viewModelStyleImageValueResource = (LocalImageResource) viewModelStyle1.action.getValue();
                        // read viewModel.style.iconColor
                        viewModelStyleIconColor = viewModelStyle1.resolveColor(app.style.StyleAttribute.ICON_COLOR);
                        // read viewModel.style.color
                        viewModelStyleColor = viewModelStyle1.getAccentColor();
                    }
            }


            // 0xd covers a new loading value (0x1) together with the view model bit and the
            // full-invalidation bit.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering the current loading LiveData in slot 0 makes its emissions
                    // arrive in onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingValue = viewModelLoading.getValue();
                    }


                    // read safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingValue);
            }


            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.messages
                        viewModelMessages = viewModel.getMessages();
                    }
                    // Slot 1 follows the current messages LiveData, so a newly emitted page list
                    // sets bit 0x2.
                    updateLiveDataRegistration(1, viewModelMessages);


                    if (viewModelMessages != null) {
                        // read viewModel.messages.getValue()
                        viewModelMessagesGetValue = viewModelMessages.getValue();
                    }


                    // read null == viewModel.messages.getValue()
                    viewModelMessagesGetValueNull = (viewModelMessagesGetValue) == (null);
                // Bits 0x20 and 0x10 record which side of the null test was taken, as listed in
                // the flag mapping.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelMessagesGetValueNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read null == viewModel.messages.getValue() ? View.VISIBLE : View.GONE
                    viewModelMessagesGetValueNullViewVISIBLEViewGONE = (viewModelMessagesGetValueNull) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            this.pagedRows.setCells(viewModelMessagesGetValue);
            // The progress bar mirrors the list state. Before the first PagedList arrives the
            // value is null, so setCells gets null and the bar is VISIBLE; once a list is emitted,
            // even an empty one, the bar turns GONE.
            this.mboundView5.setVisibility(viewModelMessagesGetValueNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.pagedRows.setStyle(viewModelStyle1);
            DataBindingPropertiesKt.attachItemTouchHelper(this.pagedRows, viewModelSwipeHandler);
            DataBindingPropertiesKt.bindClickListener(this.fab, viewModelOpenListener);
            DataBindingPropertiesKt.loadFabImage(this.fab, viewModelStyleImageValueResource, null);
            this.mboundView01.setModel(viewModel);
            this.mboundView1.setViewModel(viewModel);
            DataBindingPropertiesKt.setRefreshColor(this.swipeRefresh, viewModelStyleColor);
            // Background and image tint lists are set only on API 21 or newer.
            if (getBuildSdkInt() >= 21) {
                this.fab.setBackgroundTintList(ColorStateList.valueOf(viewModelStyleColor));
                this.fab.setImageTintList(ColorStateList.valueOf(viewModelStyleIconColor));
            }
        }
        // The refresh listener is attached only on full invalidation, since mCallback2 never
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.swipeRefresh.setOnRefreshListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for a loading change or a new view model, keeping the spinner in step with
            // viewModel.loading.
            this.swipeRefresh.setRefreshing(viewModelLoadingGetValue);
        }
        // The child bindings execute after this binding's own views are set, within the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Set by executeBindings each time a non-null view model is bound, so a click always
         * targets the most recently bound model.
         */
        public MessengerViewModel value;
        @Override
        public void onClick(View arg0) {
            MessengerViewModel value = this.value;
            // Both the navigation object and the screen context come from the view model's host.
            // Opening the new-conversation screen then runs as a coroutine launched on GlobalScope
            // with an empty context and default start.
            ContentNavigation navigation = value.getHost().createViewModel();
            ScreenContext screenContext = value.getHost();
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new OpenNewConversationFragment(navigation, screenContext, arg0));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId)  {
        // localize variables for thread safety
        // viewModel
        MessengerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The refresh is forwarded only while a view model is bound; with none bound, the gesture
        // does nothing here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The view model's refresh runs in its own scope, so it is cancelled when the view
            // model is cleared.
            viewModel.refresh();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.messages
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.messages.getValue() != null
        flag 5 (0x20L): viewModel.messages.getValue() == null
    flag mapping end*/
}
