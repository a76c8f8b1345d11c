/*
 * Style for a carousel article item: a toolbar article cell with a fixed column count and theme
 * variant, and two color aliases laid over the defaults.
 */
package app.inserts.cards;

import app.article2.ToolbarArticleCell;
import app.context.ScreenContext;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import app.style.StyleAttribute;
import app.style.Theme;

public final class ArticleCarouselItemLayout extends ToolbarArticleCell {
    public final int columnCount;
    public final int themeVariant;

    public ArticleCarouselItemLayout(ScreenContext context, Map<String, ? extends Object> styleSpec, Theme theme) {
        super(context, styleSpec, theme);
        Intrinsics.checkNotNullParameter(context, "context");
        // Fixed values returned by the getters below; neither the style spec nor the theme changes
        // them.
        columnCount = 17;
        themeVariant = 16;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getThemeVariant() {
        return themeVariant;
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Copies the one-entry map into a mutable one so the second alias can be added; it pairs
        // toolbar icon color with text color and title text color with light text color.
        Map aliases = MapsKt.toMutableMap(
                MapsKt.mapOf(new Pair<>(StyleAttribute.TOOL_BAR_ICON_COLOR, StyleAttribute.TEXT_COLOR)));
        aliases.put(StyleAttribute.TITLE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR);
        return aliases;
    }
}
