package app.ui.table;

import androidx.databinding.ObservableField;

import com.ortec.ess7.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;

public class DateItem extends KeyValueItem {
    public Date date;
    public final Date initialDate;
    public final int layoutId;

    /** Stores the date, shows it in long format and marks the item changed when it differs from the initial date. */
    public final void setDate(Date date) {
        // Setting an equal date, including null over null, changes nothing.
        if (!Intrinsics.areEqual(date, this.date)) {
            this.date = date;
            ObservableField primaryText = this.primaryText;
            // Style 1 is DateFormat.LONG in the app's locale, read in UTC, where the picked day is stored.
            java.text.DateFormat format = SimpleDateFormat.getDateInstance(1, new java.util.Locale(this.table.context.getAppConfig().getLanguage()));
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            String formatted = format.format(this.date);
            primaryText.set(formatted);
            // Marks the row changed whenever the date differs from initialDate.
            this.selected = !Intrinsics.areEqual(date, this.initialDate);
        }
    }

    public DateItem(Keyed key, Date defaultValue, String hint, TableController table, Map<String, ? extends Object> map) {
        super(key, hint, null, table, map, null, 32);
        this.initialDate = defaultValue;
        // initialDate is stored first, so this first set compares equal and leaves selected false.
        if (defaultValue != null) {
            setDate(defaultValue);
        }
        this.layoutId = R.layout.table_birthdate_picker_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }
}
