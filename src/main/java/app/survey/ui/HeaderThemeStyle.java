/*
 * Supplies the survey header bar's look by answering the navigation-bar style queries with header
 * attributes. The bar color and font style are resolved from the header background attributes. The
 * default font-size map gives the header body font a scale of 17. The alias map pairs each header
 * attribute with a general theme attribute, such as ALTERNATIVE_THEME_COLOR or TITLE_FONT.
 */
package app.survey.ui;

import app.context.ScreenContext;
import app.navbar.DefaultNavBarStyle;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;
import java.util.Map;

public final class HeaderThemeStyle extends DefaultNavBarStyle {
    public final int itemHeight;

    /**
     * Returns the fixed value 52 set in the constructor, not a count computed from content.
     */
    @Override
    public int getColumnCount() {
        return this.itemHeight;
    }

    @Override
    public int getBarColor() {
        return resolveColor(StyleAttribute.HEADER_BACKGROUND_COLOR);
    }

    @Override
    public TextStyle getFontStyle() {
        return createTextStyle(StyleAttribute.HEADER_BACKGROUND_BODY_FONT, StyleAttribute.HEADER_BACKGROUND_TEXT_COLOR);
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        StyleAttribute headerBackgroundBodyFont = StyleAttribute.HEADER_BACKGROUND_BODY_FONT;
        TextScale textScale = TextScale.Companion.create(17.0F);
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair(headerBackgroundBodyFont, textScale));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return kotlin.collections.MapsKt.mapOf(
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_COLOR, StyleAttribute.ALTERNATIVE_THEME_COLOR),
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_BODY_FONT, StyleAttribute.TITLE_FONT),
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR),
            new kotlin.Pair(StyleAttribute.ICON_COLOR, StyleAttribute.LIGHT_TEXT_COLOR)
        );
    }

    public HeaderThemeStyle(ScreenContext context) {
        super(context);
        this.itemHeight = 52;
    }
}
