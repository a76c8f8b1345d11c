/*
 * Dropdown row over a list of SourceOption entries. It shows the chosen option's label as primary
 * text and keeps the chosen index both in selectedIndex and in an observable selection.
 * getSelectedValue returns the value of the option at selectedIndex. Bit 4 of the mask clears the
 * secondary text and bit 0x10 selects the first option.
 */
package app.ui.table;

import androidx.databinding.ObservableField;

import com.ortec.ess7.R;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public final class SourcePickerItem extends TableRow {
    public final int layoutId;
    public final List<SourceOption> options;
    public int selectedIndex;
    public final ObservableField<Integer> selection;

    // Bits of mask mark the arguments left at their defaults.
    public SourcePickerItem(Keyed key, TableController table, String secondaryText, List options, int i, Map map, int mask) {
        super(key, table, null);
        if ((mask & 4) != 0) {
            secondaryText = null;
        }
        if ((mask & 0x10) != 0) {
            i = 0;
        }
        Intrinsics.checkNotNullParameter(table, "table");
        this.options = options;
        this.selection = new ObservableField<>();
        // options must hold an entry at index i. With the default index 0 that means at least one
        // entry, so an empty list throws IndexOutOfBoundsException here.
        this.primaryText.set(((SourceOption) options.get(i)).label);
        this.secondaryText.set(secondaryText);
        this.selection.set(Integer.valueOf(i));
        this.selectedIndex = i;
        this.layoutId = R.layout.table_dropdown_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    public final Object getSelectedValue() {
        // Reads selectedIndex, not the observable selection, so the two must be kept in step when
        // the choice changes.
        return this.options.get(this.selectedIndex).value;
    }

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this == other;
    }
}
