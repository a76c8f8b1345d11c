/*
 * Editable key/value row that shows the value as secondary text and starts enabled, and that marks
 * itself selected the first time its primary text changes. Item sameness follows equals and
 * content sameness needs the very same object, so a rebuilt row is never treated as unchanged
 * content.
 */
package app.ui.table;

import com.ortec.ess7.R;

import androidx.databinding.Observable;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class EditKeyValueItem extends TableRow {

    public final int layoutRes;
    public final String label;

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(other, this);
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other == this;
    }

    public EditKeyValueItem(final Keyed key, final String value, final String label, final TableController table, final Map<String, ? extends Object> map) {
        super(key, table, map);
        Intrinsics.checkNotNullParameter(table, "table");
        this.label = label;
        this.enabled.set(true);
        this.secondaryText.set(value);
        // The first change of the primary text marks the row and then stops listening.
        this.primaryText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Intrinsics.checkNotNullParameter(sender, "sender");
                EditKeyValueItem.this.selected = true;
                // Because the callback removes itself, later edits leave selected as it is, even
                // if something else has cleared it since.
                sender.removeOnPropertyChangedCallback(this);
            }
        });
        this.layoutRes = R.layout.table_edit_key_value_item;
    }


    @Override
    public int getLayoutRes() {
        return layoutRes;
    }


}
