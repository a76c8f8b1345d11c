/*
 * Calendar variant of BaseCard with fixed 11 columns and base variant 7, carrying a calendar icon
 * whose color is resolved from ICON_COLOR. It replaces BaseCard's font and alias maps outright, so
 * only a 22 title size applies and only the title, meta, date and icon colors are paired with the
 * light text color.
 */
package app.ui.model;

import kotlin.collections.MapsKt;
import app.context.ChannelContext;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextScale;
import kotlin.Pair;

import java.util.Map;


public class CalendarCard extends BaseCard {

    public final int columnCount;

    public final int baseVariant;

    public final IconType icon = IconType.CALENDAR;

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(22.0f)));
    }

    @Override
    public int getBaseVar() {
        return this.baseVariant;
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    public int iconColor() {
        // ICON_COLOR is paired with LIGHT_TEXT_COLOR in defaultPropertyAliases.
        return resolveColor(StyleAttribute.ICON_COLOR);
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.META_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.DATE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.ICON_COLOR, StyleAttribute.LIGHT_TEXT_COLOR));
    }

    public CalendarCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.columnCount = 11;
        this.baseVariant = 7;
    }
}
