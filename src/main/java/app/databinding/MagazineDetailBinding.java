/*
 * Binds a MagazineDetailModel to a detail screen made of an included magazine layout, a spacer and
 * a fragment container. The view model's card style colours the spacer, and the view model itself
 * is passed to the included binding as its presenter. The included binding is treated as a child:
 * invalidation, pending-binding checks, the lifecycle owner and execution are all forwarded to it,
 * so one pass of this binding also brings the child up to date. Bits are 1 (child changed), 2
 * (view model set) and 4 (invalidateAll).
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import app.magazine.MagazineDetailModel;
import app.style.CardStyle;
import com.ortec.ess7.R;

public class MagazineDetailBinding extends BaseMagazineDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are four binding slots in total. The fragment_magazine include sits inside the
        // root view (slot 0), and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_magazine"},
            new int[] {2},
            new int[] {R.layout.fragment_magazine});
    }
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The fragment container is located by id rather than by tag and stored in slot 3.
        sViewsWithIds.put(R.id.detail_nav_host_fragment, 3);
    }
    // pending dirty flags
    public long dirtyFlags = -1L;

    public MagazineDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MagazineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for watching the included binding, which
        // onFieldChange maps to bit 1.
        super(bindingComponent, root, 1
                , (FragmentContainerView) bindings[3]
                , (FragmentMagazineBinding) bindings[2]
                , (View) bindings[1]
                );
        // Marks the included binding as contained by this one, so its rebinds run through this
        // parent.
        setContainedBinding(this.contentHost);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.spacerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the child has unbound changes.
        if (contentHost.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((MagazineDetailModel) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MagazineDetailModel viewModel) {
        this.mviewModel = viewModel;
        synchronized (this) {
            // Variable id 2 in setVariable ends here; bit 2 makes the next pass push the model to
            // the child and recolour the spacer.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewContentHost((FragmentMagazineBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewContentHost(FragmentMagazineBinding ViewContentHost, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh redraws the included layout as well.
        contentHost.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MagazineDetailModel viewModel = mviewModel;
        int viewModelStyleSeparatorColor = 0;
        CardStyle viewModelStyle = null;
        // Mask 6 covers a new view model or a full refresh. Bit 1 alone skips the presenter and
        // colour step and only runs the child's bindings.
        long viewModelDirty = dirtyFlags & 0x6L;

        if (viewModelDirty != 0) {
              if (viewModel != null) {
                  viewModelStyle = viewModel.getStyle();
              }

              // With no model or no style, the separator colour stays 0, giving a transparent
              // spacer.
              if (viewModelStyle != null) {
                  viewModelStyleSeparatorColor = viewModelStyle.getSeparatorColor();
              }
        }
        if (viewModelDirty != 0) {
              contentHost.setPresenter(viewModel);
              this.spacerView.setBackground(new ColorDrawable(viewModelStyleSeparatorColor));
        }
        // Runs on every pass whatever bits were set, and after the presenter is updated, so the
        // child binds with the current presenter.
        executeBindingsOn(this.contentHost);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.contentHost.setLifecycleOwner(lifecycleOwner);
    }
}
