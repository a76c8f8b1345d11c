/*
 * Text row built on BaseTextItem with no value. Bit 0 of position drops the key, and bit 2 drops
 * the subtitle.
 */
package app.ui.table;

import app.table.Keyed;
import app.table.TableController;

import java.util.Map;

public final class SubtitleItem extends BaseTextItem {

    public SubtitleItem(final Keyed key, final String value, final String subtitle, final TableController table, final Map<String, ? extends Object> map, final int position) {
        super((position & 1) != 0 ? null : key, null, (position & 4) != 0 ? null : subtitle, table, null);
        new BodyFontStyle(table.context);
    }
}
