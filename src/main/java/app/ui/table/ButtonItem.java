/*
 * Always-enabled table row that runs a supplied click callback. The mask constructor is the
 * default-argument bridge: bit 1 nulls the key and bit 4 nulls the callback. Rows count as the
 * same item when their primary and secondary text fields are equal. They count as the same content
 * when their keys are equal.
 */
package app.ui.table;

import android.view.View;

import com.ortec.ess7.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public final class ButtonItem extends TableRow {
    public final Function1<View, Unit> onClick;
    public final int layoutId;

    public ButtonItem(Keyed key, TableController table, Function1<? super View, Unit> onClick) {
        super(key, table, null);
        Intrinsics.checkNotNullParameter(table, "table");
        this.onClick = (Function1<View, Unit>) onClick;
        this.enabled.set(true);
        this.layoutId = R.layout.row_button_table_item;
    }

    // Bits of mask mark the arguments left at their defaults.
    public ButtonItem(Keyed keyed, TableController tableController, Function1 function, int mask) {
        this((mask & 1) != 0 ? null : keyed, tableController, (mask & 4) != 0 ? null : function);
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Sameness is judged from the text fields, not the key, so the key only matters for
        // hasSameContent.
        return (other instanceof ButtonItem) && Intrinsics.areEqual(this.secondaryText, other.secondaryText) && Intrinsics.areEqual(this.primaryText, other.primaryText);
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return (other instanceof ButtonItem) && Intrinsics.areEqual(other.key, this.key);
    }
}
