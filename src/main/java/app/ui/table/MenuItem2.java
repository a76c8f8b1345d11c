/*
 * Menu row with a key, a value shown as secondary text, an optional subtitle and avatar image, and
 * the menu item layout. Item sameness follows equals, and content sameness needs the same object.
 * The seven-argument constructor delegates to the six-argument one.
 */
package app.ui.table;

import com.ortec.ess7.R;

import app.style.LocalImageResource;
import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class MenuItem2 extends TableRow {

    public final int layoutRes;
    public final String subtitle;
    public final LocalImageResource avatar;

    @Override
    public boolean isSameItem(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual((Object)this, (Object)other);
    }

    @Override
    public boolean hasSameContent(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    public MenuItem2(final Keyed key, final String value, final String subtitle, final LocalImageResource avatar, final TableController table, final Map<String, ? extends Object> map) {
        super(key, table, map);
        // A null key or table throws here, after the superclass call but before subtitle, avatar
        // and text are set.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(table, "table");
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.secondaryText.set(value);
        this.layoutRes = R.layout.table_menu_item;
    }

    public MenuItem2(final Keyed key, final String value, final String subtitle, final LocalImageResource avatar, final TableController table, final Map map, final int position) {
        this(key, value, null, avatar, table, null);
    }
}
