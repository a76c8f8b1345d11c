/*
 * Binds an article detail screen, made of a root container, a view pager and an included
 * collapsing navbar binding, to a profile view model. Setting the view model or invalidating sets
 * bits in dirtyFlags under the object lock and schedules a rebind. executeBindings then takes and
 * clears those bits, paints the container and pager with the style's background color, and passes
 * the same view model down to the included binding. The included binding is invalidated, checked
 * for pending work, given the lifecycle owner and executed together with this one.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.profile.ui.ProfileViewModel;
import app.style.CardStyle;

import com.ortec.ess7.R;

public class ArticleDetailBinding2 extends ViewPagerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Dirty bits: 1 = included navbar changed, 2 = view model, 4 = full rebind. They are read and
     * written only inside synchronized(this).
     */
    public long dirtyFlags;

    @Override 
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field 0 is the single observed field declared in the super call, the included navbar
        // binding; any other id is reported as not handled.
        if (i != 0) {
            return false;
        }
        return onChangeTabsSearchBar(i, (AppBarBinding2) obj, i2);
    }

    @Override 
    public boolean setVariable(int i, Object obj) {
        // Id 2 is the only variable this layout declares; any other id returns false so the caller
        // knows it was not consumed.
        if (2 == i) {
            setViewModel((ProfileViewModel) obj);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public ArticleDetailBinding2(DataBindingComponent component, View view) {
        // Maps the view tree into three slots: 0 the root container, 1 the pager, 2 the included
        // navbar.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, null));
    }

    // The views are mapped once and handed over to this constructor.
    private ArticleDetailBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (ConstraintLayout) bindings[0], (AppBarBinding2) bindings[2], (ViewPager2) bindings[1]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        // Register this binding as the container of the included navbar binding.
        ViewDataBinding binding = this.tabs;
        if (binding != null) {
            setContainedBinding(binding);
        }
        this.pager.setTag("articleDetailViewPager");
        view.setTag(R.id.dataBinding, this);
        // Replaces the constructor's all-ones value with just the full-rebind bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override 
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4;
        }
        // Forwarded so that a full rebind here also rebinds every view of the included navbar.
        this.tabs.invalidateAll();
        requestRebind();
    }

    @Override 
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included navbar counts as pending work here too, even when this
        // binding's own bits are clear.
        if (this.tabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeTabsSearchBar(int i, AppBarBinding2 appBarBinding2, int i2) {
        // Only property id 0, a change to the whole included object, sets bit 1; other ids return
        // false.
        if (i2 != 0) {
            return false;
        }
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData observed by the included binding follows the same lifecycle as
        // this one.
        this.tabs.setLifecycleOwner(lifecycleOwner);
    }

    @Override 
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileViewModel profileViewModel = this.viewModel;
        CardStyle styleConfig = null;
        int backgroundColor = 0;
        // Mask 6 covers the view-model bit and the full-rebind bit, so dirty 4 after invalidateAll
        // or dirty 2 after setViewModel both repaint. With a null view model or style, the color
        // stays 0, a transparent ColorDrawable.
        long changed = 6 & dirty;
        if (changed != 0) {
            if (profileViewModel != null) {
                styleConfig = profileViewModel.styleConfig;
            }
            if (styleConfig != null) {
                backgroundColor = styleConfig.getBackgroundColor();
            }
        }
        if (changed != 0) {
            this.container.setBackground(new ColorDrawable(backgroundColor));
            this.tabs.setViewModel(profileViewModel);
            this.pager.setBackground(new ColorDrawable(backgroundColor));
        }
        // Runs unconditionally so the included navbar flushes its own pending changes even when
        // nothing here was dirty.
        executeBindingsOn(this.tabs);
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        // Slot 0, the root, includes the navbar layout into binding slot 2, which the constructor
        // casts to AppBarBinding2.
        includedLayouts.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{2}, new int[]{R.layout.default_collapsing_navbar});
    }
}
