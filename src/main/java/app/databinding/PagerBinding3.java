/*
 * Binds a QuizViewModel to a pager screen with an included collapsing navbar: the quiz data
 * source's background color paints the root, content frame and pager, and the content frame shows
 * only while isLoading holds true. setViewModel and isLoading changes set dirty bits;
 * executeBindings snapshots them, reads and re-registers isLoading, applies colors only for a new
 * view model or a full rebind, then runs the navbar binding.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.ortec.ess7.R;
import navigation.viewmodel.QuizViewModel;
import app.style.CardStyle;

public class PagerBinding3 extends PagerBinding2 {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    static {
        // The view in slot 1 receives the navbar layout, whose binding is stored in slot 4.
        INCLUDES.setIncludes(1, new String[] {"default_collapsing_navbar"}, new int[] {4}, new int[] {R.layout.default_collapsing_navbar});
    }

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    public final AppBarBinding2 navbarBinding;

    public final FrameLayout contentFrame;

    public PagerBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, null));
    }

    private PagerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the isLoading LiveData, registered as slot 0.
        super(bindingComponent, root, 1, (CoordinatorLayout) bindings[1], (ViewPager2) bindings[2]);
        this.dirtyFlags = -1L;
        this.layout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navbarBinding = (AppBarBinding2) bindings[4];
        if (this.navbarBinding != null) {
            setContainedBinding(this.navbarBinding);
        }
        this.contentFrame = (FrameLayout) bindings[3];
        this.contentFrame.setTag(null);
        this.pager.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is in both output masks, so the next pass rewrites colors and visibility.
            dirtyFlags = 0x4L;
        }
        // The include is invalidated as well, so it is rebound at the end of the next pass.
        navbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; other ids return false.
        if (2 == variableId) {
            setViewModel((QuizViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the navbar's LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        navbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(QuizViewModel ViewModel) {
        // The view model is kept in the inherited item field, which executeBindings reads.
        this.item = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock so changes arriving mid-pass trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuizViewModel viewModel = this.item;
        // 0x7 covers an isLoading change, a new view model or a full rebind.
        long loadingFlags = dirtyFlags & 0x7L;
        // Stays 0 when there is no view model or data source, and that 0 is then applied as the
        // background color.
        int viewModelQuizDataSourceBackgroundColor = 0;
        int viewModelIsLoadingViewVISIBLEViewGONE;
        if (loadingFlags != 0) {
            CardStyle viewModelQuizDataSource = null;
            LiveData viewModelIsLoading;
            if (viewModel != null) {
                viewModelIsLoading = viewModel.isLoading();
            } else {
                viewModelIsLoading = null;
            }
            // Re-points observer slot 0 at the current isLoading LiveData, or drops it for a null
            // view model.
            updateLiveDataRegistration(0, viewModelIsLoading);
            boolean isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? (Boolean) viewModelIsLoading.getValue() : null);
            if (loadingFlags != 0) {
                dirtyFlags |= isLoading ? 0x10L : 0x8L;
            }
            // Example: true gives VISIBLE, while false, null or no view model gives GONE through
            // safeUnbox.
            viewModelIsLoadingViewVISIBLEViewGONE = isLoading ? View.VISIBLE : View.GONE;
            // The color is re-read only for 0x2 or 0x4, matching the mask that applies it.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelQuizDataSource = viewModel.getQuizDataSource();
                }
                if (viewModelQuizDataSource != null) {
                    viewModelQuizDataSourceBackgroundColor = viewModelQuizDataSource.getBackgroundColor();
                }
            }
        } else {
            // Never applied: the visibility update tests the same 0x7 mask.
            viewModelIsLoadingViewVISIBLEViewGONE = 0;
        }
        if ((0x6L & dirtyFlags) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(viewModelQuizDataSourceBackgroundColor));
            // The navbar receives the view model here and runs its bindings at the end of this
            // pass.
            this.navbarBinding.setViewModel(viewModel);
            this.contentFrame.setBackground(new ColorDrawable(viewModelQuizDataSourceBackgroundColor));
            this.pager.setBackground(new ColorDrawable(viewModelQuizDataSourceBackgroundColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.contentFrame.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        executeBindingsOn(navbarBinding);
    }
}
