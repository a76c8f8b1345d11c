package app.ui.table;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;

/**
 * Editable text row. Only the defaulting constructor is added here.
 */
public class BaseTextItem extends EditKeyValueItem {
    // Bits of mask mark the arguments left at their defaults; hint and map are always null here.
    public BaseTextItem(Keyed keyed, String str, String str2, TableController tableController, Map map, int mask) {
        this((mask & 1) != 0 ? null : keyed, null, (mask & 4) != 0 ? null : str2, tableController, null);
    }

    public BaseTextItem(Keyed key, String hint, String initialValue, TableController table, Map<String, ? extends Object> map) {
        super(key, hint, initialValue, table, map);
        Intrinsics.checkNotNullParameter(table, "table");
    }
}
