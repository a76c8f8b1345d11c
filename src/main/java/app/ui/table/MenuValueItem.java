/*
 * Menu row whose label is set as secondary text and whose displayed value comes from a LiveData
 * string, so the value can change after the row is built.
 */
package app.ui.table;

import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import java.util.Map;

public final class MenuValueItem extends TableRow {

    public final int layoutRes;
    public final LiveData<String> valueText;

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    public MenuValueItem(final Keyed key, final String value, final TableController table, final LiveData<String> plrLiveData, final Map map, final int viewId) {
        super(key, table, null);
        LiveData<String> liveData = plrLiveData;
        this.secondaryText.set(value);
        // Bit 3 (0x8) of viewId drops the LiveData and leaves valueText null.
        this.valueText = ((viewId & 0x8) != 0) ? null : liveData;
        this.layoutRes = R.layout.table_menu_value_item;
    }
}
