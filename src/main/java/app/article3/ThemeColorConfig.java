/*
 * Bar style that reports 4 columns and theme variant 42. By default it pairs the bar and icon
 * colour attributes with the toolbar's own colour attributes, so toolbar colour settings apply to
 * this bar.
 */
package app.article3;

import java.util.Map;

import app.context.ScreenContext;
import app.style.BaseBarStyle;
import app.style.StyleAttribute;
import kotlin.collections.MapsKt;

public final class ThemeColorConfig extends BaseBarStyle {
    public final int viewType;
    public final int viewVariant;

    public ThemeColorConfig(ScreenContext screenContext) {
        super(screenContext, null, null);
        this.viewType = 4;
        this.viewVariant = 42;
    }

    @Override
    public int getColumnCount() {
        return this.viewType;
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // BAR_COLOR is paired with TOOL_BAR_COLOR and ICON_COLOR with TOOL_BAR_ICON_COLOR; no
        // other attribute gets an alias.
        return MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair<>(StyleAttribute.BAR_COLOR, StyleAttribute.TOOL_BAR_COLOR), new kotlin.Pair<>(StyleAttribute.ICON_COLOR, StyleAttribute.TOOL_BAR_ICON_COLOR)});
    }

    @Override
    public int getThemeVariant() {
        return this.viewVariant;
    }
}
