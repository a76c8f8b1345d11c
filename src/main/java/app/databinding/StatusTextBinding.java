/*
 * Binds a MessageCellItem's status text to a single TextView, tinting its background with the
 * outgoing message style's system-message color and applying that style's body text style. The two
 * variables (ids 1 and 6) and the observed status LiveData each set their own dirty bit.
 * executeBindings then updates the text only for status-related bits and the styling only for
 * style-related bits.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ortec.ess7.R;
import message.MessageCellItem;
import message.OutgoingMessageStyle;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class StatusTextBinding extends CardItemBindingBase {

    public long dirtyFlags;

    public StatusTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, the root constraint layout and the text view, both found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field for the status LiveData, registered as slot 0.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((TextView) textView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 sits inside both the text mask 0xb and the style mask 0xc, so the next pass
            // redoes both.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 sets the cell item (0x2) and id 6 the style (0x4); any other id returns false.
        if (1 == variableId) {
            this.cellItem = (MessageCellItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.outgoingMessageStyle = (OutgoingMessageStyle) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellItemStatus((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the status value changed; setting 0x1 redoes only the text.
     */
    private boolean onChangeCellItemStatus(LiveData<String> CellItemStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageCellItem cellItem = (MessageCellItem) this.cellItem;
        // The style is read through its CardStyle type, which offers resolveColor and
        // createBodyStyle.
        CardStyle outgoingMessageStyle = (OutgoingMessageStyle) this.outgoingMessageStyle;
        // 0xb covers a status change, a new cell item or a full rebind; a style change alone
        // leaves the text as it is.
        long statusFlags = 0xbL & dirtyFlags;
        int messageBackgroundColor = 0;
        TextStyle messageTextStyle = null;
        String messageCellItemStatusGetValue;
        if (statusFlags != 0) {
            LiveData<String> messageCellItemStatus;
            if (cellItem != null) {
                messageCellItemStatus = cellItem.status;
            } else {
                messageCellItemStatus = null;
            }
            // Re-points observer slot 0 at the current item's status, or drops it when the item is
            // null, so a previous item's status no longer updates this view.
            updateLiveDataRegistration(0, messageCellItemStatus);
            if (messageCellItemStatus != null) {
                messageCellItemStatusGetValue = messageCellItemStatus.getValue();
            } else {
                messageCellItemStatusGetValue = null;
            }
        } else {
            messageCellItemStatusGetValue = null;
        }
        // 0xc covers a new style or a full rebind.
        long styleFlags = dirtyFlags & 0xcL;
        // With no style set, the defaults are still applied: the tint becomes color 0 and
        // applyTextStyle receives null.
        if (styleFlags != 0 && outgoingMessageStyle != null) {
            messageBackgroundColor = outgoingMessageStyle.resolveColor(StyleAttribute.SYSTEM_MESSAGE_BACKGROUND_COLOR);
            messageTextStyle = outgoingMessageStyle.createBodyStyle();
        }
        if (styleFlags != 0) {
            // background tint lists need API 21
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((TextView) this.textView).setBackgroundTintList(ColorStateList.valueOf(messageBackgroundColor));
            }
            DataBindingPropertiesKt.applyTextStyle((TextView) this.textView, messageTextStyle);
        }
        if (statusFlags != 0) {
            // A null item or status value is passed on as null text.
            TextViewBindingAdapter.setText((TextView) this.textView, messageCellItemStatusGetValue);
        }
    }
}
