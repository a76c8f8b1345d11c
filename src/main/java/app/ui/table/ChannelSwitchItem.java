/*
 * Switch-styled variant of the check row. Each click toggles its enabled flag and marks the row
 * selected whenever that flag differs from the starting checked value.
 */
package app.ui.table;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.ortec.ess7.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.settings.PreferenceOption;

import app.table.Keyed;
import app.table.TableController;

public final class ChannelSwitchItem extends BaseCheckItem {
    public final int layoutId;

    // Bit 1 of mask leaves the key at its default; primary text and map are always null here.
    public ChannelSwitchItem(Keyed keyed, String str, PreferenceOption preferenceOption, boolean z, TableController tableController, Map map, int mask) {
        super((mask & 1) != 0 ? null : keyed, null, preferenceOption, z, tableController, null);
        this.layoutId = R.layout.table_switch_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public void onViewClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ObservableBoolean enabled = this.enabled;
        enabled.set(!enabled.get());
        // For example, a row that starts checked becomes unchecked and selected after one click. A
        // second click restores it and clears selected.
        this.selected = this.checked != this.enabled.get();
    }
}
