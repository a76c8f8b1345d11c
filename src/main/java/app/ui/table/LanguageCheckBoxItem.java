/*
 * Check-box row for a language preference option: it passes the option, its checked state and the
 * table to BaseCheckItem and renders with the language check box layout.
 */
package app.ui.table;

import com.ortec.ess7.R;

import app.settings.PreferenceOption;
import app.table.Keyed;
import app.table.TableController;

import java.util.Map;

public final class LanguageCheckBoxItem extends BaseCheckItem {

    public final int layoutRes;

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    public LanguageCheckBoxItem(final Keyed key, final String text, final PreferenceOption option, final boolean checked, final TableController table, final Map map, final int position) {
        super(null, null, option, checked, table, null);
        this.layoutRes = R.layout.table_language_check_box_item;
    }
}
