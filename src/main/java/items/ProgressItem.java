/*
 * Defines a table row whose three observable fields the progress-bar layout binds; the code that
 * builds the rows fills them in.
 */
package items;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.ortec.ess7.R;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

/**
 * A row with a label over a progress bar (table_progressbar_item, ProgressBinding2); the poll results
 * show one per answer with its share of the votes in percent.
 */
public final class ProgressItem extends TableRow {
    /**
     * The label is an ObservableField for data binding, while the progress and caption are
     * LiveData, so they are set in different ways.
     */
    public final ObservableField<String> label = new ObservableField<>();
    public final MutableLiveData<Double> progress = new MutableLiveData<>();
    public final MutableLiveData<String> caption = new MutableLiveData<>();

    public ProgressItem(Keyed key, TableController table) {
        // The row passes null for the third TableRow argument.
        super(key, table, null);
    }

    /**
     * The row's layout resource.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.table_progressbar_item;
    }
}
