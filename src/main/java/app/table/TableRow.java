/*
 * Base for every row in a table. A row carries a key, its owning controller, its source data map
 * and observable fields that bound layouts watch: primary and secondary text, an error value in
 * actions, visibility that starts true and enablement that starts false. Subclasses supply the
 * layout resource. The adapter diff callbacks call isSameItem and hasSameContent.
 */
package app.table;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public abstract class TableRow {
    public final Keyed key;
    public final TableController table;
    public final Map<String, Object> data;

    public final ObservableField<String> primaryText;
    public final ObservableField<String> secondaryText;
    public final ObservableField<TableItemError> actions;
    public final ObservableBoolean visible;
    public final ObservableBoolean enabled;
    public boolean selected= false;
    abstract public int getLayoutRes();
    public boolean isSelected() {
        return this.selected;
    }
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Both comparisons use Intrinsics.areEqual. TableRow does not override equals, so unless a
        // subclass does, two rows match only when they are the same instance.
        return Intrinsics.areEqual(this, other);
    }


    public boolean isSameItem(TableRow other){
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this ,other);
    }
    public TableRow(Keyed rowId, TableController table, Map<String, ? extends Object> data){
        this.key = rowId;
        this.table = table;
        this.data = (Map)data;
        this.primaryText = new ObservableField<>();
        this.secondaryText = new ObservableField<>();
        this.visible = new ObservableBoolean(true);
        this.actions = new ObservableField<>();
        this.enabled = new ObservableBoolean(false);
    }
}
