/*
 * Key/value row with the text item layout. It passes position 32 (bit 5), so KeyValueItem never
 * keeps a click handler, and clicks go to the table's bindItem.
 */
package app.ui.table;

import com.ortec.ess7.R;

import app.table.Keyed;
import app.table.TableController;

import java.util.Map;

public final class TextItem extends KeyValueItem {

    public final int layoutRes2;

    public TextItem(final Keyed key, final String value, final String subtitle, final TableController table, final Map map, final int position) {
        super(null, value, subtitle, table, null, null, 32);
        this.layoutRes2 = R.layout.table_text_item;
    }


    @Override
    public int getLayoutRes() {
        return layoutRes2;
    }


}
