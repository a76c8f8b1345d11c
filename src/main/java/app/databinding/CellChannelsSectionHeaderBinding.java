/*
 * Binds the section header row. Setting the cell item marks it dirty and asks for a rebind, and
 * executeBindings later copies its title2 into the title view. Dirty bits are read and cleared
 * together under the binding's lock, so a flag set during a rebind is kept for the next one.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.action.CellItem;

import com.ortec.ess7.R;

/**
 * Binding of cell_channels_section_header: the section's intro text (the item's title2), shown
 * across the row. Variable 1 is the cell item; the style (variable 6) binds nothing here.
 */
public class CellChannelsSectionHeaderBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public CellItem mItem;
    /**
     * Starts at -1, every bit set, until the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public CellChannelsSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of views to locate: the root layout and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private CellChannelsSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the view.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        // Lets the binding be looked up later from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((CellItem) variable);
            return true;
        }
        // Variable 6 is accepted and reported as handled, but nothing is stored.
        return 6 == variableId;
    }

    public void setItem(CellItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never anything to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CellItem item = mItem;
        String title = null;
        // Runs for either the item bit 0x1 or the full-invalidate bit 0x2; a null item passes null
        // text, which clears the title.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                title = item.getTitle2();
            }
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
