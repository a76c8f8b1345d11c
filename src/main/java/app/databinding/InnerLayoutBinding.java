/*
 * Binds an icon-and-text row to a single item. setItem stores the item, marks bit 0x1 and requests
 * a rebind. executeBindings then reads the item's icon, theme color, background color, title,
 * message and text styles and applies them in one group. Nothing is observed (zero local fields),
 * so changes inside the item reach the views only when setItem or invalidateAll is called again.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.emptygrid.DetailViewGrid;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

import com.ortec.ess7.R;

public class InnerLayoutBinding extends IconTextBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The inner layout is located by id and placed in slot 4 of the five-slot array.
        sViewsWithIds.put(R.id.innerLayout, 4);
    }
    // 0x1 item, 0x2 invalidate all
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public InnerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private InnerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 4, 3 and 2 are passed in the base constructor's parameter order; no local
        // observable fields are registered.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewGrid item = mItem;
        int placeholderValue = 0;
        LocalImageResource iconValue = null;
        int bgColor = 0;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        String titleValue = null;
        String messageValue = null;

        // Both dirty bits lead to the same single update group. With a null item every local keeps
        // its default, so null text and icon values and a 0 (transparent) background color are
        // applied.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            titleStyle = item.createTitleTextStyle();
            // Values are read with getValue at bind time and not registered for observation.
            messageValue = (String) item.message.getValue();
            bgColor = item.getBackgroundColor();
            placeholderValue = item.getThemeColor();
            iconValue = (LocalImageResource) item.icon.getValue();
            messageStyle = item.createBodyStyle();
            titleValue = (String) item.title.getValue();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingPropertiesKt.loadLocalImage(this.icon, iconValue, placeholderValue);
            this.rootLayout.setBackground(new ColorDrawable(bgColor));
            TextViewBindingAdapter.setText(this.title, titleValue);
            DataBindingPropertiesKt.setTextStyle(this.title, titleStyle);
            TextViewBindingAdapter.setText(this.subtitle, messageValue);
            DataBindingPropertiesKt.setTextStyle(this.subtitle, messageStyle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
         // Only variable id 6 is accepted, and it is routed through setItem so the dirty bit and
         // notification are applied; other ids return false.
         if (6 == variableId) {
            setItem((DetailViewGrid) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DetailViewGrid Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the item variable changed before the rebind is
        // requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies within the 0x3 mask, so an invalidation reruns the full update
                // group.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so there are no changes to handle.
        return false;
    }
}
