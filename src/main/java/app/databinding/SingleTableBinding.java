/*
 * Binds a table controller to a single TableView that is the layout's root. The controller's
 * sections LiveData is observed as local field 0. An emission sets bit 0x1, setVariable with id 7
 * sets 0x2, and invalidateAll sets 0x4. executeBindings registers the LiveData again and resets
 * the sections on any bit, but recomputes and applies the background color only on 0x6.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class SingleTableBinding extends WidgetBinding {
    public long mDirtyFlags = -1L;

    public SingleTableBinding(DataBindingComponent dataBindingComponent, View view) {
        // One slot: the root view is the TableView that becomes the widget. Local field count 1
        // reserves the LiveData slot.
        super(dataBindingComponent, view, 1, (TableView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        ((TableView) this.widget).setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x4, which alone passes both the 0x7 and 0x6 checks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the flags unchanged.
        if (7 == variableId) {
            this.extra = (TableController) value;

            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            requestRebind();
        } else {variableSet = false;}
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the items LiveData, is observed.
        return localFieldId != 0 ? false : onChangeExtraGetItemsData((LiveData<List<TableSection>>) object, fieldId);
    }

    private boolean onChangeExtraGetItemsData(LiveData<List<TableSection>> getItemsData, int sectionsData) {
        // Field id 0 is a new LiveData value, and marking 0x1 refreshes only the sections on the
        // next pass.
        if (sectionsData == 0) {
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

        final TableController extra = (TableController) this.extra;
        long flag = dirtyFlags & 0x7L;
        int backgroundColor = 0;
        List<TableSection> sections = null;
        if (flag != 0) {
            // Example: an emission alone leaves 0x1, so this part is skipped and the background
            // keeps its color, while the sections below are still read again.
            if ((dirtyFlags & 0x6L) != 0) {
                CardStyle style;
                if (extra != null) {style = extra.getStyle();} else {style = null;}
                if (style != null) {backgroundColor = style.getBackgroundColor();} else {backgroundColor = 0;}
            } else {
                backgroundColor = 0;
            }

            LiveData<List<TableSection>> itemsData;
            if (extra != null) {itemsData = extra.getItemsData();} else {itemsData = null;}
            // Switches observation to the current controller's LiveData, or stops observing when
            // there is none.
            updateLiveDataRegistration(0, itemsData);

            if (itemsData != null) {sections = itemsData.getValue();}
        }

        if (flag != 0) {((TableView) widget).setSections(sections);}
        // No controller or no style paints color 0, which is transparent.
        if ((dirtyFlags & 0x6L) != 0) {((TableView) widget).setBackground(new ColorDrawable(backgroundColor));}
    }

}
