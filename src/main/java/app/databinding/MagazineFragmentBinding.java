/*
 * Hosts an included magazine fragment layout and passes a MagazineDetailModel into it as its
 * presenter. Bit 0x2 marks a new view model, 0x4 full invalidation, and 0x1 a change reported by
 * the included binding. Setters only mark bits and request a rebind. executeBindings then hands
 * the model down when 0x2 or 0x4 is set, and always flushes the included binding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.ess7.R;
import app.magazine.MagazineDetailModel;

public class MagazineFragmentBinding extends FragmentHostBinding2 {
    /**
     * One include: slot 0, the root layout, hosts fragment_magazine, which is bound into slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public long dirtyFlags = -1L;

    public MagazineFragmentBinding(DataBindingComponent component, View root) {
        // Two slots: the root constraint layout and the included fragment binding.
        this(component, root, ViewDataBinding.mapBindings(component, root, 0x2, sIncludes, null));
    }

    private MagazineFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the single locally observed field, the included binding itself. The base fields
        // given null have no view here.
        super(component, root, 1, null, (FragmentMagazineBinding) bindings[0x1], null);
        ViewDataBinding binding = contentHost;
        if (binding != null) {
            // Marks the included binding as contained, so its rebinds go through this one.
            setContainedBinding(binding);
        }
        ((ConstraintLayout) bindings[0x0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        MagazineDetailModel viewModel = this.viewModel;
        // 0x6 means the view model was set or full invalidation. A change reported by the included
        // binding alone skips this step.
        if ((0x6L & dirty) != 0) {
            contentHost.setPresenter(viewModel);
        }
        // Runs on every pass, so changes pending in the included binding are applied even when
        // this binding had none.
        executeBindingsOn(contentHost);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0x0:
                FragmentMagazineBinding contentBinding = (FragmentMagazineBinding) object;
                // fieldId 0 means the included binding reported a change. Returning true has the
                // base class schedule a rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner for any LiveData it observes.
        contentHost.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Variable id 0x2 is the view model; other ids return false.
        if (0x2 == variableId) {
            setViewModel((MagazineDetailModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(MagazineDetailModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0x2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts too, since executeBindings flushes it.
        if (contentHost.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies the 0x6 mask, so the next pass hands the model down again.
            dirtyFlags = 0x4;
        }
        contentHost.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(0x2);
        sIncludes.setIncludes(0x0, new String[]{"fragment_magazine"}, new int[]{0x1}, new int[]{R.layout.fragment_magazine});
    }
}
