/*
 * Binds a ProfileDetailActionsItem to an action bar. Whenever the item changes or the binding is
 * invalidated, it rebuilds one inflated child binding per action button inside the actions layout
 * and paints the container with the item's table style background. setVariable and invalidateAll
 * only record bits in dirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock and does the view work. Bit 1 marks a new item and bit 2 a full
 * refresh, and either one triggers the same rebuild.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.table.TableController;
import app.table.TableStyle;
import app.ui.table.ProfileDetailActionsItem;
import com.ortec.ess7.R;

import java.util.List;

public class ActionBarBinding extends BaseActionBarBinding {
    public ProfileDetailActionsItem mItem;

    // pending dirty flags
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout containerLayout;

    public ActionBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the two tagged views of the layout into an array: slot 0 is the
        // container and slot 1 the actions layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActionBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed here, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        ((LinearLayout) mActionsLayout).setTag(null);
        containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones starting value with the full-refresh bit, so the first
        // executeBindings fills the views even before any item is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false and leaves the flags
        // untouched.
        if (1 == variableId) {
            mItem = (ProfileDetailActionsItem) data;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a setVariable that runs during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int backgroundColor = 0;
        ProfileDetailActionsItem item = (ProfileDetailActionsItem) mItem;
        // Mask 3 covers bit 1 (item set) and bit 2 (invalidateAll).
        long itemDirty = dirtyFlags & 3L;
        TableStyle style = null;
        List<ProfileDetailActionsItem.ActionButton> actionButtons = null;

        if (itemDirty != 0L) {
            TableController tableController;
            if (item != null) {
                actionButtons = item.actions2;
                tableController = item.table;
            } else {
                actionButtons = null;
                tableController = null;
            }

            if (tableController != null) {
                style = tableController.getStyle();
            }

            // When the item, its table or the style is missing, backgroundColor stays 0, which the
            // ColorDrawable below draws as fully transparent.
            if (style != null) {
                backgroundColor = style.getBackgroundColor();
            }
        }
        // Each rebind removes earlier button views from the layout before inflating new ones.
        // With a null item, actionButtons stays null and no buttons are added.
        if (itemDirty != 0L) {
            // inflate one bound view per action button into the actions layout
            LinearLayout target = (LinearLayout) mActionsLayout;
            LayoutInflater inflater = LayoutInflater.from(target.getContext());
            target.removeAllViews();
            if (actionButtons != null) {
                for (ProfileDetailActionsItem.ActionButton button : actionButtons) {
                    // With attachToRoot true, each inflated view is added to target in list order.
                    // The result of setVariable is not checked, and executePendingBindings binds
                    // the button at once rather than on the next frame.
                    ViewDataBinding binding = DataBindingUtil.inflate(inflater, button.layoutRes, target, true);
                    binding.setVariable(1, button);
                    binding.executePendingBindings();
                }
            }

            this.containerLayout.setBackground(new ColorDrawable(backgroundColor));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
