/*
 * Binds a screen made of an included header layout (birthdays_master) above a detail fragment
 * container, both driven by one birthdays view model. Setting the view model sets bit 0x2, and
 * executeBindings passes the model on to the header binding. The separator colour from the model's
 * style context paints the content view. The header is a contained binding, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all cascade into it.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import app.birthdays.BirthdaysViewModel;
import app.style.CardStyle;

import com.ortec.ess7.R;

// Fragment container binding.
public class BirthdaysBinding2 extends FragmentContainerBinding {

    /**
     * Declares that slot 2 of the binding array holds the birthdays_master layout included in root
     * slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[] {"birthdays_master"}, new int[] {2}, new int[] {R.layout.birthdays_master});

        VIEW_IDS = new SparseIntArray();
        // detail_nav_host_fragment has no binding expression. Listing it here lets mapBindings
        // still place the view in slot 3.
        VIEW_IDS.put(R.id.detail_nav_host_fragment, 3);
    }

    public long dirtyFlags = -1;

    public BirthdaysBinding2(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, INCLUDES, VIEW_IDS));
    }

    private BirthdaysBinding2(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The local field count of 1 matches the single header field, id 0, handled in
        // onFieldChange.
        super(bindingComponent, rootView, 1,
                (FragmentContainerView) bindings[3],
                (SearchRefreshBinding) bindings[2],
                (View) bindings[1]
                );
        ViewDataBinding binding = this.containerHeader;
        if(binding != null) {
            // Registers the header as a child of this binding so it is driven from this binding's
            // rebind passes.
            setContainedBinding(binding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentView.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BirthdaysViewModel viewModel = this.viewModel;
        int styleSeparatorColor = 0;
        CardStyle styleT = null;

        // 0x6 means the view model changed or a full rebind is due (bit 0x4). A null model or a
        // null style leaves the separator colour at 0.
        if((dirtyFlags & 0x6L) != 0) {
            if(viewModel != null) {
                styleT = viewModel.buildStyleContext();
            }
            if(styleT != null) {
                styleSeparatorColor = styleT.getSeparatorColor();
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            this.containerHeader.setViewModel(viewModel);
            this.contentView.setBackground(new ColorDrawable(styleSeparatorColor));
        }
        // Runs the header's own pending bindings on every pass, whatever this binding's flags
        // were.
        executeBindingsOn(this.containerHeader);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the header still has work, even if its own flags
        // are clear.
        if(this.containerHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. It matches the 0x6 mask, so the header model and the
            // background are both refreshed.
            this.dirtyFlags = 4;
        }
        this.containerHeader.invalidateAll();
        this.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeHeader((SearchRefreshBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A header change with field id 0 sets bit 0x1 and returns true so that a rebind is scheduled.
     * Any other field id is ignored.
     */
    private boolean onChangeHeader(SearchRefreshBinding viewModel, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.containerHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean setVariable = true;
        // Only id 2, the view model, is accepted. Any other id returns false and changes nothing.
        if(2 == variableId) {
            this.setViewModel((BirthdaysViewModel)value);
        }
        else {
            setVariable = false;
        }
        return setVariable;
    }

    @Override
    public void setViewModel(BirthdaysViewModel Value) {
        this.viewModel = Value;
        synchronized(this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
}
