/*
 * Multiline value row built on BaseTextItem that uses the edit-key multiline layout.
 */
package app.ui.table;

import com.ortec.ess7.R;

import java.util.Map;

import app.navbar.ContextualBarModel;
import app.table.Keyed;
import app.table.TableController;

import kotlin.jvm.internal.Intrinsics;

public final class MultilineValueItem extends BaseTextItem {

    public final int layoutRes;

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    public MultilineValueItem(final Keyed key, final String value, final String subtitle, final TableController table, final Map<String, ? extends Object> map, final int position) {
        // Bits 0, 1 and 2 of position null the key, the value and the subtitle in turn. For
        // example, position 3 keeps only the subtitle.
        super((position & 1) != 0 ? (Keyed)null : key, ((position & 2) != 0) ? null : value, ((position & 4) != 0) ? null : subtitle, table, null);
        Intrinsics.checkNotNullParameter(table, "table");
        new ContextualBarModel(table.context);
        this.layoutRes = R.layout.table_edit_key_multiline_value_item;
    }
}
