/*
 * Placeholder row built with no key, table or map that reports layout resource 0.
 */
package app.ui.table;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class EmptyItem extends TableRow {

    @Override
    public boolean isSameItem(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Two empty rows are the same item only when both text fields compare equal through
        // equals, and they have the same content when their keys are equal; a row of any other
        // type matches neither.
        return other instanceof EmptyItem && Intrinsics.areEqual(this.secondaryText, other.secondaryText) && Intrinsics.areEqual(this.primaryText, other.primaryText);
    }

    @Override
    public boolean hasSameContent(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other instanceof EmptyItem && Intrinsics.areEqual(other.key, this.key);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    protected EmptyItem() {
        super((Keyed)null, (TableController)null, (Map)null);
    }
}
