/*
 * Table row that holds a text string for the image item layout. Item sameness follows equals,
 * while content sameness holds only for the same object, so a newly built instance always counts
 * as changed content.
 */
package app.ui.table;

import com.ortec.ess7.R;

import java.util.Map;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.jvm.internal.Intrinsics;

public final class ImageItem extends TableRow {

    public final int layoutRes;

    public final String text;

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

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    public ImageItem(final Keyed key, final String text, final Map map, final TableController table, final int position) {
        super((Keyed) null, table, null);
        Intrinsics.checkNotNullParameter(table, "table");

        this.text = text;
        this.layoutRes = R.layout.table_image_item;
    }
}
