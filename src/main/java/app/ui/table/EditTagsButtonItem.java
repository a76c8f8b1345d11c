/*
 * Table row for a tag-editing button that shows the given value as secondary text and keeps an
 * optional subtitle and click function. It hands its primary text to an OwnerChangeCallback, which
 * marks the row selected on the first change.
 */
package app.ui.table;

import android.view.View;

import com.ortec.ess7.R;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class EditTagsButtonItem extends TableRow {

    public final int layoutRes;
    public final String subtitle;
    public final Function1<View, Unit> onClick;

    public EditTagsButtonItem(final Keyed uuid, final String value, final String subtitle, final TableController table, final Map map, final Function1<View, Unit> callback, final int viewId) {
        // Bit 0 of viewId drops the key, bit 2 drops the subtitle and bit 5 (0x20) drops the
        // callback. For example, viewId 0x21 gives a null key and a null onClick but keeps the
        // subtitle.
        super((viewId & 1) != 0 ? null : uuid, table, null);
        Intrinsics.checkNotNullParameter(table, "table");
        final String subtitle2 = (viewId & 4) != 0 ? null : subtitle;
        final Function1<View, Unit> cb = (viewId & 0x20) != 0 ? null : callback;
        this.subtitle = subtitle2;
        this.onClick = cb;
        this.secondaryText.set(value);
        this.primaryText.addOnPropertyChangedCallback(new OwnerChangeCallback(this));
        this.layoutRes = R.layout.table_edit_tags_button_item;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }
}
