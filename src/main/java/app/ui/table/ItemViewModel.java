/*
 * Table row for a progress layout whose progress starts at zero. The value is held in an
 * observable integer so that a bound view follows its changes.
 */
package app.ui.table;

import androidx.databinding.ObservableInt;

import com.ortec.ess7.R;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public final class ItemViewModel extends TableRow {
    public final int layoutId;
    public final ObservableInt progress;

    public ItemViewModel(Keyed key, TableController table) {
        super(key, table, null);
        this.progress = new ObservableInt(0);
        this.layoutId = R.layout.table_progress_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }
}
