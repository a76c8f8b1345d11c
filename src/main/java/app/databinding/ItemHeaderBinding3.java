/*
 * Abstract binding that exposes a title text view, a divider and a container view, and declares
 * setters for a MessageCellItem header model and a MessageStyle footer model, which a concrete
 * subclass applies to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import message.MessageCellItem;
import message.MessageStyle;

public abstract class ItemHeaderBinding3 extends ViewDataBinding {
    public final View container;
    public final View divider;
    public final TextView title;
    public MessageCellItem mHeaderModel;
    public MessageStyle mFooterModel;

    public ItemHeaderBinding3(Object obj, View view, int i, TextView textView, View view2, View view3) {
        super(obj, view, i);
        this.title = textView;
        this.divider = view2;
        this.container = view3;
    }

    public abstract void setFooterModel(MessageStyle messageStyle);

    public abstract void setHeaderModel(MessageCellItem messageCellItem);
}
