/*
 * Binds a message cell item and a card style to a header row. The title shows the message's
 * creation date, and the style supplies the date text style and the separator color painted on
 * both the divider and container views. The setters mark separate dirty bits, so each pass touches
 * only the views whose source changed.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.DataBindingPropertiesKt;
import app.style.CardStyle;
import app.style.TextStyle;
import message.MessageCellItem;
import message.MessageStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ResultHeaderBinding extends ItemHeaderBinding3 {

    /**
     * Dirty bits: 1 is the header item, 2 the style, 4 a full invalidate. The field is -1 until
     * the constructor's invalidateAll sets 4.
     */
    public long mDirtyFlags = -1L;

    public ResultHeaderBinding(DataBindingComponent componentBinding, View root) {
        // mapBindings gathers 4 tagged views; index 0 is the root ConstraintLayout and the other
        // three go to the base class.
        this(componentBinding, root, ViewDataBinding.mapBindings(componentBinding, root, 4, null, null));
    }

    private ResultHeaderBinding(DataBindingComponent componentBinding, View root, Object[] bindings) {
        super(componentBinding, root, 0, (TextView) bindings[2], (View) bindings[1], (View) bindings[3]);
        this.title.setTag(null);
        this.divider.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int color = 0;
        MessageCellItem cellItem = this.mHeaderModel;
        CardStyle cardStyle = this.mFooterModel;
        // Mask 5 (bits 1 and 4) rebinds the date text; mask 6 (bits 2 and 4) rebinds the styling.
        // Example: a new style alone (dirty 2) leaves the title text unchanged.
        long itemDirty = 5L & dirty;
        TextStyle dateStyle = null;
        Date date;
        String date_str;

        // No item or no creation date clears the title text.
        if (itemDirty != 0L && cellItem != null && (date = cellItem.message.getCdate()) != null) {
            Locale locale = new Locale(cellItem.getContext().getAppConfig().getLanguage());
            // Formats in the app's language (AppConfig.language), not the device default, in LONG style.
            date_str = SimpleDateFormat.getDateInstance(DateFormat.LONG, locale).format(date);
        } else {
            date_str = null;
        }

        long styleDirty = dirty & 6L;
        // Without a style the color stays 0, giving a transparent ColorDrawable, and the date
        // style is null.
        if (styleDirty != 0L && cardStyle != null) {
            color = cardStyle.getSeparatorColor();
            dateStyle = cardStyle.createDateStyle();
        }

        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(this.title, date_str);
        }

        if (styleDirty != 0L) {
            DataBindingPropertiesKt.applyTextStyle(this.title, dateStyle);
            this.divider.setBackground(new ColorDrawable(color));
            this.container.setBackground(new ColorDrawable(color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Id 1 carries the header item and id 6 the style; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (1 == variableId) {
            setHeaderModel((MessageCellItem)value);
        } else if (6 == variableId) {
            setFooterModel((MessageStyle)value);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void setHeaderModel(MessageCellItem value) {
        this.mHeaderModel = value;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies with the same id that setVariable uses for this value.
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public void setFooterModel(MessageStyle value) {
        this.mFooterModel = value;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        this.requestRebind();
    }
}
