/*
 * Binds an app bar and toolbar to the navigation-bar state of an ArticleMediaPager view model. The
 * state is a LiveData observed in slot 0. The setter and the LiveData callback only set bits: 0x1
 * for the state, 0x2 for the view model and 0x4 for a full refresh. executeBindings takes and
 * clears the bits, then rebinds the bar, its visibility and the title colour when any of them is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ortec.ess7.R;

import app.article.media.ArticleMediaPager;

import app.navbar.NavigationBarConfig;

import app.style.BaseBarStyle;
import app.style.TextStyle;

import app.ui.AnalyticsViewModel;
import app.ui.DataBindingPropertiesKt;

public class ViewPagerToolbarBinding extends MediaPagerBinding {

    /**
     * The view pager has no binding tag and is found by id into slot 3 of the four-slot bindings
     * array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.viewPager, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ViewPagerToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ViewPagerToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observer slot used for the state LiveData.
        super(bindingComponent, root, 1,
                (AppBarLayout) bindings[1],
                (Toolbar) bindings[2],
                (ViewPager2) bindings[3]);

        this.appBar.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 goes through setViewModel; any other id returns false.
        if (2 == variableId) {
            setViewModel((ArticleMediaPager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ArticleMediaPager ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((LiveData<NavigationBarConfig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(LiveData<NavigationBarConfig> object, int fieldId) {
        // A LiveData observer reports its change as fieldId 0; that sets bit 0x1 and returns true
        // so the framework schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AnalyticsViewModel viewModel = mViewModel;
        // 0x7 covers all three bits, so any pending change recomputes every value here.
        long viewModelDirtyFlags = dirtyFlags & 0x7L;
        int viewModelStateTitleColor = 0;
        TextStyle viewModelStateTitleStyle = null;
        NavigationBarConfig viewModelStateValue;
        boolean viewModelStateHasValue = false;

        if (viewModelDirtyFlags != 0L) {
            LiveData<NavigationBarConfig> viewModelState;
            if (viewModel != null) {
                viewModelState = viewModel.getState();
            } else {
                viewModelState = null;
            }
            // Registering under slot 0 follows the current model's state LiveData, and null
            // removes the earlier observer.
            updateLiveDataRegistration(0, viewModelState);
            if (viewModelState != null) {
                viewModelStateValue = viewModelState.getValue();
            } else {
                viewModelStateValue = null;
            }
            BaseBarStyle viewModelStateStyle;
            if (viewModelStateValue != null) {
                viewModelStateStyle = viewModelStateValue.style;
            } else {
                viewModelStateStyle = null;
            }
            // With no state value the app bar is hidden, the title style stays null and the title
            // colour stays 0.
            viewModelStateHasValue = viewModelStateValue != null;
            if (viewModelStateStyle != null) {
                viewModelStateTitleStyle = viewModelStateStyle.getFontStyle();
            }
            // The colour is read only when the style has a font style; otherwise it keeps the
            // initial 0.
            if (viewModelStateTitleStyle != null) {
                viewModelStateTitleColor = viewModelStateTitleStyle.color;
            }
        } else {
            viewModelStateValue = null;
        }
        // The same mask as the computation above, so the views are written exactly when their
        // values were recomputed.
        if (viewModelDirtyFlags != 0L) {
            DataBindingPropertiesKt.bindNavigationAppBar(this.appBar, viewModelStateValue);
            DataBindingPropertiesKt.setVisible(this.appBar, viewModelStateHasValue);
            DataBindingPropertiesKt.bindNavigationToolbar(this.toolbar, viewModelStateValue);
            // With no style, 0 is passed, which is a fully transparent title colour.
            this.toolbar.setTitleTextColor(viewModelStateTitleColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x4 falls inside mask 0x7, so the next pass rebinds everything.
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
