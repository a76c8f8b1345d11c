/*
 * Binds a selected agenda list view model to a screen that holds an included agenda_items_list
 * binding, a content view and a fragment container. setSelected stores the model and marks bit
 * 0x2, a change reported by the included binding marks 0x1, and invalidateAll marks 0x4 and also
 * invalidates the child. On 0x6, executeBindings pushes the model into the child and paints the
 * content view with the card style's separator color. It always runs the child's pending bindings
 * last.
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

import agenda.AgendaItemsListViewModel;
import app.style.CardStyle;

import com.ortec.ess7.R;

public class FragmentHostBinding3 extends BaseFragmentBinding {

    /**
     * Four slots: slot 0 includes agenda_items_list at slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Maps the detail_nav_host_fragment view id to slot 3, the FragmentContainerView passed to the
     * superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public FragmentHostBinding3(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentHostBinding3(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Field count 1 lets the included itemsList binding be observed as local field 0.
        super(dataBindingComponent, view, 1, (FragmentContainerView) bindings[3], (PagedGridBinding) bindings[2], (View) bindings[1]);
        // Registers the included binding as a child of this one.
        ViewDataBinding hostBinding = this.itemsList;
        if (hostBinding != null) {
            setContainedBinding(hostBinding);
        }

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind refreshes the whole tree.
        itemsList.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child binding uses the same lifecycle owner as this one.
        itemsList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the child counts as pending here, because executeBindings runs it.
        if (itemsList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int id, @androidx.annotation.Nullable java.lang.Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and any other id returns false.
        if (2 == id) {
            setSelected((AgendaItemsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(AgendaItemsListViewModel selected) {
        this.selectedItem = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHost((PagedGridBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHost(PagedGridBinding itemsList, int fieldId) {
        // Only field id 0 marks this binding dirty. Other property ids reported by the child
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        AgendaItemsListViewModel selectedItemViewModelReference = selectedItem;
        // The color stays 0 when the model or its style is null, which gives a transparent
        // background.
        int style = 0;
        CardStyle cardStyle = null;
        // 0x6 is a selection change or a full invalidate. A change to the itemsList alone only
        // re-executes the child.
        long flags3 = dirtyFlags & 0x6L;
        if (flags3 != 0) {
            if (selectedItemViewModelReference != null) {
                cardStyle = selectedItemViewModelReference.getStyle();
            }
            if (cardStyle != null) {
                style = cardStyle.getSeparatorColor();
            }
        }
        if (flags3 != 0) {
            // Pushes the selection into the child before executeBindingsOn runs the child's
            // pending work.
            itemsList.setViewModel(selectedItemViewModelReference);

            contentView.setBackground(new ColorDrawable(style));
        }
        executeBindingsOn(itemsList);
    }

    static {
        sIncludes.setIncludes(0, new String[]{"agenda_items_list"}, new int[]{2}, new int[]{R.layout.agenda_items_list});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_nav_host_fragment, 3);
    }
}
