/*
 * Binds a collapsing app bar, its logo image and its toolbar to the navigation bar config that the
 * view model publishes through LiveData. Setters and change callbacks only OR bits into
 * mDirtyFlags and request a rebind: 0x1 means the config LiveData changed, 0x2 the logo URL
 * LiveData changed, 0x4 the view model was replaced and 0x8 a full invalidation. executeBindings
 * later takes and clears those bits under the lock, re-registers the two observed LiveData slots
 * and pushes values to the views. The 0x1, 0x4 and 0x8 bits drive the bar views, while any of the
 * four bits reloads the logo.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.NavigationBarConfig;
import app.ui.AnalyticsViewModel;
import app.ui.DataBindingPropertiesKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ortec.ess7.R;

public class ArticleToolbarBinding extends AppBarBinding2  {

    /**
     * Views that have a layout id but no binding expression, mapped to their slots 4 and 5 in the
     * six-entry array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_view_container, 4);
        sViewsWithIds.put(R.id.bottom_separator, 5);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x8; every
     * read and write of it happens inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public ArticleToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ArticleToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding manages: slot 0 for the config
        // LiveData and slot 1 for the logo URL LiveData.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.appBarLayout.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.logoView.setTag(null);
        this.toolbar.setTag(null);
        // Lets the binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full bind; until that bind runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so a change that arrives during the bind sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AnalyticsViewModel viewModel = mViewModel;
        // 0xf covers every source bit, so any change recomputes the config and the logo.
        long stateFlags = 0xfL & dirtyFlags;
        String logoUrl = null;
        NavigationBarConfig config = null;
        boolean appBarVisible = false;
        boolean toolbarVisible;
        boolean logoVisible;
        if (stateFlags != 0L) {
            LiveData<NavigationBarConfig> state;
            if (viewModel != null) {
                state = viewModel.getState();
            } else {
                state = null;
            }
            // Moves the slot 0 observer to the current state LiveData; with a null view model the
            // slot ends up unobserved.
            updateLiveDataRegistration(0, state);
            if (state != null) {
                config = state.getValue();
            } else {
                config = null;
            }
            boolean hasConfig;
            // 0xd is 0x1 | 0x4 | 0x8, so a logo URL change alone (0x2) leaves the bar views
            // untouched and these two values are not needed.
            if ((dirtyFlags & 0xdL) != 0L) {
                hasConfig = config != null;
                // The toolbar shows when there is no customNavBar. For example, a config whose
                // customNavBar is null gives true, and a null config also gives true, but the app
                // bar itself is then hidden because hasConfig is false.
                toolbarVisible = (config != null ? config.customNavBar : null) == null;
            } else {
                hasConfig = false;
                toolbarVisible = false;
            }
            LiveData<String> logoUrlLiveData;
            if (config != null) {
                logoUrlLiveData = config.expandedImage;
            } else {
                logoUrlLiveData = null;
            }
            // Slot 1 follows the expandedImage LiveData of whichever config is current, so a new
            // config swaps the observed logo source.
            updateLiveDataRegistration(1, logoUrlLiveData);
            if (logoUrlLiveData != null) {
                logoUrl = logoUrlLiveData.getValue();
            }
            logoVisible = logoUrl != null;
            appBarVisible = hasConfig;
        } else {
            logoUrl = null;
            logoVisible = false;
            toolbarVisible = false;
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            DataBindingPropertiesKt.setVisible(this.appBarLayout, appBarVisible);
            DataBindingPropertiesKt.applyAppBar(this.appBarLayout, config);
            DataBindingPropertiesKt.applyCollapsingToolbar(this.collapsingToolbar, config);
            DataBindingPropertiesKt.applyToolbar(this.toolbar, config);
            DataBindingPropertiesKt.setVisible(this.toolbar, toolbarVisible);
        }
        if (stateFlags != 0L) {
            // The logo view is hidden when the URL is null, and loadImage is still called with
            // that null URL.
            DataBindingPropertiesKt.setVisible(this.logoView, logoVisible);
            DataBindingPropertiesKt.loadImage(this.logoView, logoUrl, null, null, null, null, false, false);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((LiveData<NavigationBarConfig>) object, fieldId);
            case 1 :
                return onChangeViewModelStateLogoUrl((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole observed value, marks a bit. Returning true makes the framework
     * schedule a rebind.
     */
    private boolean onChangeViewModelState(LiveData<NavigationBarConfig> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateLogoUrl(LiveData<String> logoUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AnalyticsViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((AnalyticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
