/*
 * Read-only key/value row that sets the value as secondary text and the subtitle as primary text.
 * An optional click handler decides both styling and click behaviour. With a handler, clicks send
 * the view and the current primary text to it, and the font is the body font in the theme color.
 * Without one, clicks go to the table's bindItem and the plain body style is used.
 */
package app.ui.table;

import android.graphics.Typeface;
import android.view.View;

import com.ortec.ess7.R;

import app.style.StyleAttribute;
import app.style.TextStyle;
import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class KeyValueItem extends TableRow {

    public final Function2<View, String, Unit> clickHandler;
    public final int layoutRes;

    // Clickable rows use the body font in the theme color.
    public final TextStyle _getFontStyle() {
        if (this.clickHandler == null) {
            return this.table.getStyle().getBodyStyle();
        }
        // resolveFont yields a pair: the first element is cast to Typeface and the second is read
        // as a float size.
        final Pair font = this.table.getStyle().resolveFont(StyleAttribute.BODY_FONT);
        final Typeface typeface = (Typeface) font.getFirst();
        final float size = ((Number) font.getSecond()).floatValue();
        final int color = this.table.getStyle().getThemeColor();
        return new TextStyle(typeface, color, size);
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public boolean isSameItem(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual((Object)other, (Object)this);
    }

    @Override
    public boolean hasSameContent(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return (other == this);
    }

    public KeyValueItem(final Keyed key, final String value, final String subtitle, final TableController table, final Map map, final Function2<View, String, Unit> clickHandler, final int position) {
        // Bit 0 of position nulls the key, bit 4 (0x10) nulls the map and bit 5 (0x20) nulls the
        // click handler. For example, position 0x21 drops the key and the handler but keeps the
        // map.
        super((position & 1) != 0 ? null : key, table, (position & 0x10) != 0 ? null : map);
        this.clickHandler = (position & 0x20) != 0 ? null : clickHandler;
        this.secondaryText.set(value);
        this.primaryText.set(subtitle);
        this.layoutRes = R.layout.table_key_value_item;
    }

    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final Function2<View, String, Unit> handler = this.clickHandler;
        if (handler != null) {
            handler.invoke(view, this.primaryText.get());
        }
        else {
            TableController.bindItem$default(this.table, this, view, false, 4, null);
        }
    }
}
