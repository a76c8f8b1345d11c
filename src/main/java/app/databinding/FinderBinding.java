/*
 * Binds an ObvaVexViewModel to a screen made of an included people_finder_master list layout and a
 * detail fragment container. Setting the model or invalidating makes executeBindings build a style
 * from the model, paint the container with its background colour and pass the model down to the
 * included list binding. Lifecycle owner, invalidation and pending-binding checks are forwarded to
 * that child as well.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import app.obvavex.ObvaVexViewModel;
import app.style.CardStyle;
import com.ortec.ess7.R;

public class FinderBinding extends FragmentHostBinding   {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // One included layout, people_finder_master, sits under the view at binding index 0 and is
        // stored at index 2 of the four-slot bindings array. detail_nav_host_fragment is found by
        // id and stored at index 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(
            0
            , new String[] {"people_finder_master"}
            , new int[] {2}
            , new int[] {R.layout.people_finder_master});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_nav_host_fragment, 3);
    }
    /**
     * Pending-work bits: 0x1 means the included list binding changed, 0x2 a new view model, 0x4
     * full invalidation. The field starts with every bit set until the constructor's invalidateAll
     * narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;
    public FinderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FinderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FragmentContainerView) bindings[3]
            , (SearchableListBinding) bindings[2]
            , (View) bindings[1]
            );
        if (this.contentBinding != null) {
            setContainedBinding(this.contentBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full refresh also redraws the list layout.
        this.contentBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; any other id returns false so the caller can
        // tell it was ignored.
        if (2 == variableId) {
            setViewModel((ObvaVexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(ObvaVexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask in executeBindings, so the next pass reapplies the
            // style and hands the model to the list binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentBinding((SearchableListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBinding(SearchableListBinding ContentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStyleBackgroundColor = 0;
        CardStyle viewModelStyle = null;
        ObvaVexViewModel viewModel = this.viewModel;

        // Mask 0x6 covers a new model or full invalidation. A pass where only 0x1 is set skips
        // this block and just flushes the included binding below. With no model the colour stays
        // 0, which ColorDrawable paints transparent.
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModel != null) {
                    // read viewModel.buildStyleContext()
                    viewModelStyle = viewModel.buildStyleContext();
                }


                if (viewModelStyle != null) {
                    // read viewModel.style.backgroundColor
                    viewModelStyleBackgroundColor = viewModelStyle.getBackgroundColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.contentBinding.setViewModel(viewModel);
            this.container.setBackground(new ColorDrawable(viewModelStyleBackgroundColor));
        }
                // Runs outside the mask, so the included layout's own pending bindings are flushed
                // on every pass.
                executeBindingsOn(this.contentBinding);
    }
}
