/*
 * Card style whose behavior depends on a variant number fixed in the constructor. The variant sets
 * the minimum height, which getColumnCount returns. It also decides whether default font sizes or
 * property aliases are supplied.
 */
package ui.config;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.context.RootContext;
import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

public final class ThemeStyleConfig extends CardStyle {
    public final int minHeight;
    public final int variant;

    public ThemeStyleConfig(ScreenContext context) {
        super(context, null, null);
        // The single-context form uses variant 3 with a minimum height of 44, so it gets neither
        // default fonts nor aliases.
        this.variant = 3;
        this.minHeight = 44;
    }

    public ThemeStyleConfig(ScreenContext context, Map propertyAliases, int variant) {
        super(context, propertyAliases, (Theme)null);
        this.variant = variant;
        // Variant 1 gets a height of 61. Every other value, such as 2 or 3, gets 40.
        switch (variant) {
            case 1: {
                this.minHeight = 61;
                break;
            }
            default: {
                this.minHeight = 40;
            }
        }
    }

    public ThemeStyleConfig(RootContext context, Theme theme) {
        super(context, (Map)null, theme);
        // Built from a root context and a theme, this form uses variant 2 with height 46. Variant
        // 2 is the only one given default font sizes: title 18 and body 16.
        this.variant = 2;
        this.minHeight = 46;
    }

    @Override
    public int getColumnCount() {
        // Every branch returns the same minimum height, so the variant has no effect on this
        // result.
        switch(this.variant) {
            case 0:
                return this.minHeight;
            case 1:
                return this.minHeight;
            case 2:
                return this.minHeight;
            default:
                return this.minHeight;
        }
    }

    @Override
    public Map defaultFontSizes() {
        switch(this.variant) {
            case 2:
                return MapsKt.mapOf(new Pair[]{new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(18.0F)), new Pair(StyleAttribute.BODY_FONT, TextScale.Companion.create(16.0F))});
            default:
                return null;
        }

    }

    @Override
    public Map defaultPropertyAliases() {
        switch(this.variant) {
            case 1:
                // Variant 1 maps text color to the light text color and background to the theme
                // color. Every other variant returns null.
                return MapsKt.mapOf(new Pair[]{new Pair(StyleAttribute.TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.BACKGROUND_COLOR, StyleAttribute.THEME_COLOR)});
            default:
                return null;
        }

    }
}
