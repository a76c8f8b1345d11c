/*
 * Base row that builds an ImageSource from the table's context and style and reports that source's
 * selected flag as its own selection state. Rows are the same item when equals holds, and have the
 * same content only when they are one object.
 */
package app.ui.table;

import app.media.ImageSource;
import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAppItem extends TableRow {

    public final ImageSource settings;

    @Override
    public boolean isSelected() {
        return this.settings.selected;
    }

    @Override
    public boolean isSameItem(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean hasSameContent(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this == other;
    }

    public BaseAppItem(final Keyed key, final TableController table) {
        super(key, table, null);
        this.settings = new ImageSource(null, null, false, null, false, false, table.context, table.getStyle());
    }

}
