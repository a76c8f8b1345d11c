/*
 * Binds a PluginViewModel to a plugin web view inside a swipe-to-refresh layout, with an included
 * navbar and empty view. setViewModel stores the model, sets bit 0x8 and schedules a rebind; the
 * plugin params, the refreshing flag and the refresh trigger are watched as LiveData slots 0 to 2,
 * which onFieldChange turns into bits 0x1, 0x2 and 0x4. executeBindings snapshots and clears the
 * flags, reads only the values whose masks match, pushes them to the views, then runs both
 * included bindings. A pull goes to refreshListener, and _internalCallbackOnRefresh calls the
 * model's globalRefresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.android.CustomSwipeRefreshLayout;
import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.ortec.ess7.R;
import app.plugin.PluginViewModel;
import app.style.CardStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.SingleLiveEvent;
import plugin.InlinePluginParams;

/**
 * Plugin web view with swipe to refresh, navbar and empty view.
 */
public class SwipeRefreshBinding extends WebPageBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {

    /**
     * Six slots; the view at index 1 includes the navbar and empty-view layouts, whose bindings
     * land at indices 4 and 5.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    static {
        INCLUDES.setIncludes(1, new String[] { "default_collapsing_navbar", "plugin_empty_view" }, new int[] {4, 5}, new int[] {R.layout.default_collapsing_navbar, R.layout.plugin_empty_view});
    }

    // runtime
    // bits 0-2: observed live data fields, 3: view model, 4: invalidate all
    public long mDirtyFlags = -1L;

    public final AppBarBinding2 navbarBinding;

    public final ItemImageBinding emptyViewBinding;

    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public SwipeRefreshBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, INCLUDES, null));
    }

    private SwipeRefreshBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Three watched LiveData slots; bindings 1, 0, 2 and 3 become the coordinator, constraint
        // layout, refresh layout and web view.
        super(component, root, 3
        , (CoordinatorLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (CustomSwipeRefreshLayout) bindings[2]
        , (PluginWebView) bindings[3]
        );
        this.coordinatorLayout.setTag(null);
        this.navbarBinding = (AppBarBinding2) bindings[4];
        // Both included bindings are made children of this one so their rebinds are driven from
        // here.
        setContainedBinding(this.navbarBinding);
        this.emptyViewBinding = (ItemImageBinding) bindings[5];
        setContainedBinding(this.emptyViewBinding);
        this.constraintLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.webView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created once with this binding as its listener and source id 1; it is attached to the
        // refresh layout on a full invalidate.
        refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PluginViewModel viewModel = this.viewModel;
        int viewModelPluginStyleBackgroundColor = 0;
        boolean viewModelIsRefreshingGetValue;
        boolean viewModelSwipeToRefreshEnabled;
        int viewModelPluginStyleThemeColor;
        InlinePluginParams viewModelPluginConfigPluginParamsGetValue;
        plugin.PluginViewModel viewModelPluginConfig;
        Object viewModelRefreshTriggerGetValue;

        // Masks: 0x1a refreshing, 0x18 model-only values, 0x19 plugin params, 0x1c refresh
        // trigger, each including the model and invalidate bits. Example: a refreshing change
        // alone (0x2) passes only 0x1a, so just setRefreshing runs.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<Boolean> viewModelIsRefreshing;
                if (viewModel != null) {
                    viewModelIsRefreshing = viewModel.isRefreshing();
                } else {
                    viewModelIsRefreshing = null;
                }
                updateLiveDataRegistration(1, viewModelIsRefreshing);
                // A null model or a null value unboxes to false, which stops the refresh spinner.
                viewModelIsRefreshingGetValue = ViewDataBinding.safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.getValue() : null);
            } else {
                viewModelIsRefreshingGetValue = false;
            }
            if ((dirtyFlags & 0x18L) != 0L) {
                CardStyle viewModelPluginStyle;
                if (viewModel != null) {
                    // Theme and background colours come from the top bar model; with no model,
                    // swipe to refresh is turned off.
                    viewModelPluginStyle = viewModel.getTopBarModel();
                    viewModelSwipeToRefreshEnabled = viewModel.getSwipeToRefreshEnabled();
                } else {
                    viewModelSwipeToRefreshEnabled = false;
                    viewModelPluginStyle = null;
                }
                if (viewModelPluginStyle != null) {
                    viewModelPluginStyleThemeColor = viewModelPluginStyle.getThemeColor();
                    viewModelPluginStyleBackgroundColor = viewModelPluginStyle.getBackgroundColor();
                } else {
                    viewModelPluginStyleBackgroundColor = 0;
                    viewModelPluginStyleThemeColor = 0;
                }
            } else {
                viewModelPluginStyleBackgroundColor = 0;
                viewModelSwipeToRefreshEnabled = false;
                viewModelPluginStyleThemeColor = 0;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                if (viewModel != null) {
                    // The plugin view model is kept because it is both the web controller and the
                    // owner of the params LiveData.
                    viewModelPluginConfig = viewModel.getPluginViewModel();
                } else {
                    viewModelPluginConfig = null;
                }
                LiveData viewModelPluginConfigPluginParams;
                if (viewModelPluginConfig != null) {
                    viewModelPluginConfigPluginParams = viewModelPluginConfig.pluginParams;
                } else {
                    viewModelPluginConfigPluginParams = null;
                }
                updateLiveDataRegistration(0, viewModelPluginConfigPluginParams);
                // Params are null when the model, its plugin view model or the value is null, and
                // that null is passed to the web view.
                viewModelPluginConfigPluginParamsGetValue = viewModelPluginConfigPluginParams != null ? (InlinePluginParams) viewModelPluginConfigPluginParams.getValue() : null;
            } else {
                viewModelPluginConfigPluginParamsGetValue = null;
                viewModelPluginConfig = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData viewModelRefreshTrigger;
                if (viewModel != null) {
                    viewModelRefreshTrigger = viewModel.getRefreshTrigger();
                } else {
                    viewModelRefreshTrigger = null;
                }
                // The trigger is watched as a SingleLiveEvent; each new value marks bit 0x4 and is
                // handed to the web view.
                updateLiveDataRegistration(2, viewModelRefreshTrigger);
                if (viewModelRefreshTrigger != null) {
                    viewModelRefreshTriggerGetValue = viewModelRefreshTrigger.getValue();
                } else {
                    viewModelRefreshTriggerGetValue = null;
                }
            } else {
                viewModelRefreshTriggerGetValue = null;
            }
        } else {
            viewModelIsRefreshingGetValue = false;
            viewModelSwipeToRefreshEnabled = false;
            viewModelPluginStyleThemeColor = 0;
            viewModelPluginConfig = null;
            viewModelRefreshTriggerGetValue = null;
            viewModelPluginConfigPluginParamsGetValue = null;
        }
        // Model-dependent setup: both included bindings get the model, the background becomes a
        // ColorDrawable of its colour, the spinner is tinted with the theme colour and the web
        // view gets its controller.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.navbarBinding.setViewModel(viewModel);
            this.emptyViewBinding.setViewModel(viewModel);
            this.constraintLayout.setBackground(new ColorDrawable(viewModelPluginStyleBackgroundColor));
            DataBindingPropertiesKt.setRefreshColor(this.swipeRefreshLayout, viewModelPluginStyleThemeColor);
            this.swipeRefreshLayout.setEnabled(viewModelSwipeToRefreshEnabled);
            // Whenever 0x18 matches, 0x19 matches too, so the controller has been read in this
            // pass.
            this.webView.setWebController(viewModelPluginConfig);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // Bit 0x10 is set only by invalidateAll, so the listener is attached on the first pass
            // and after each full invalidate, not on every model change.
            this.swipeRefreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.swipeRefreshLayout.setRefreshing(viewModelIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.webView.setRefresh(viewModelRefreshTriggerGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.webView.setParams(viewModelPluginConfigPluginParamsGetValue);
        }
        // Runs the included bindings after this one's setters so the model just given to them
        // binds in the same pass.
        executeBindingsOn(this.navbarBinding);
        executeBindingsOn(this.emptyViewBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Slot 0 is the plugin params, slot 1 the refreshing flag, slot 2 the refresh trigger;
            // other ids return false.
            switch (localFieldId) {
                case 0 :
                    return onChangePluginConfigPluginParams((androidx.lifecycle.LiveData) object, fieldId);
                case 1 :
                    return onChangeIsRefreshing((LiveData) object, fieldId);
                case 2 :
                    return onChangeRefreshTrigger((SingleLiveEvent) object, fieldId);
            }
        return false;
    }
    private boolean onChangePluginConfigPluginParams(androidx.lifecycle.LiveData viewModelPluginConfigPluginParams, int fieldId) {
        // Only value changes (fieldId 0) set a bit and trigger a rebind; the same holds for the
        // two handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsRefreshing(LiveData viewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshTrigger(SingleLiveEvent viewModelRefreshTrigger, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Hands the owner to both included bindings so all three follow one lifecycle.
        super.setLifecycleOwner(owner);
        navbarBinding.setLifecycleOwner(owner);
        emptyViewBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((PluginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PluginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies with the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Reads the current model once; with no model set, a pull calls nothing.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        PluginViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if(viewModelJavaLangObjectNull) {
            viewModel.globalRefresh();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending bits here or in either included binding count as pending.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.navbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to 0x10 alone, which every mask in executeBindings contains, and invalidates
            // both included bindings.
            mDirtyFlags = 0x10L;
        }
        this.navbarBinding.invalidateAll();
        this.emptyViewBinding.invalidateAll();
        requestRebind();
    }
}
