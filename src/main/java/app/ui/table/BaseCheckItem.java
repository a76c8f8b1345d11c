/*
 * Table row with a check box tied to a PreferenceOption. The row's enabled flag starts from the
 * checked value, its primary text is the given text and its secondary text is the option's label.
 * Clicking rebinds the row to its view through the table controller. Rows count as the same item
 * only by equality, and as the same content only when they are the same instance.
 */
package app.ui.table;

import android.view.View;

import com.ortec.ess7.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.settings.PreferenceOption;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public class BaseCheckItem extends TableRow {
    public final boolean checked;
    public final int layoutId;
    public final PreferenceOption option;

    public BaseCheckItem(Keyed key, String primaryText, PreferenceOption option, boolean checked, TableController table, Map<String, ? extends Object> map) {
        super(key, table, map);
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(table, "table");
        this.option = option;
        this.checked = checked;
        // checked keeps the starting value while enabled holds the live state, so subclasses can
        // compare the two to tell whether the user changed it.
        this.enabled.set(checked);
        this.primaryText.set(primaryText);
        this.secondaryText.set(option.label);
        this.layoutId = R.layout.table_check_box_item;
    }

    // Bit 2 of mask leaves the primary text at its default; key and map are always null here.
    public BaseCheckItem(Keyed keyed, String str, PreferenceOption preferenceOption, boolean z, TableController tableController, Map map, int mask) {
        this(null, (mask & 2) != 0 ? null : str, preferenceOption, z, tableController, null);
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    public void onViewClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mask 4 leaves bindItem's boolean argument at its own default, so the false passed here
        // is not used.
        TableController.bindItem$default(this.table, this, view, false, 4, null);
    }

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this == other;
    }
}
