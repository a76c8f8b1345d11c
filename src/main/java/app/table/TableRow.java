package app.table;

import androidx.databinding.j_2;
import androidx.databinding.k_2;
import di.h_2;
import java.util.Map;

/**
 * Base row; the observable fields start as visible, disabled and unselected with empty texts.
 */
public abstract class TableRow {
    public final Keyed key;
    public final TableController table;
    public final Map<String, Object> data;

    public final k_2<String> primaryText;
    public final k_2<String> secondaryText;
    public final k_2<TableItemError> actions;
    public final j_2 visible;
    public final j_2 enabled;
    public boolean selected= false;
    abstract public int getLayoutRes();
    public boolean isSelected() {
        return this.selected;
    }
    public boolean hasSameContent(TableRow other) {
        h_2.e(other, "other");
        // Default equality for both content and identity, which is reference equality unless a
        // subclass overrides equals.
        return h_2.a(this, other);
    }


    public boolean isSameItem(TableRow other){
        h_2.e(other, "other");
        return h_2.a(this ,other);
    }
    public TableRow(Keyed rowId, TableController table, Map<String, ? extends Object> data){
        this.key = rowId;
        this.table = table;
        this.data = (Map)data;
        this.primaryText = new k_2();
        this.secondaryText = new k_2();
        this.visible = new j_2(true);
        this.actions = new k_2();
        this.enabled = new j_2(false);
    }
}
