/*
 * Tab bar style with three columns, so the layout entry under "3" joins the config layers. Bar,
 * icon, font and text color attributes redirect to their tab-bar and title counterparts, and the
 * title font gets its own scale.
 */
package app.style;

import java.util.Map;

import kotlin.collections.MapsKt;
import app.context.RootContext;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TabBarStyle extends BaseBarStyle {
    public final int columns;

    @Override
    public int getColumnCount() {
        return columns;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        TextScale.Companion companion = TextScale.Companion;
        // The first scale argument, -4 + 10, is 6.
        return MapsKt.mapOf(new Pair<>(StyleAttribute.TITLE_FONT, new TextScale(-4 + 10, 10, 14)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair<>(StyleAttribute.BAR_COLOR, StyleAttribute.TAB_BAR_COLOR), new Pair<>(StyleAttribute.ICON_COLOR, StyleAttribute.TAB_BAR_ICON_COLOR), new Pair<>(StyleAttribute.FONT, StyleAttribute.TITLE_FONT), new Pair<>(StyleAttribute.TEXT_COLOR, StyleAttribute.TITLE_TEXT_COLOR));
    }

    public TabBarStyle(RootContext context) {
        super(context, null, null);
        // Until this assignment getColumnCount returns 0.
        columns = 3;
    }
}
