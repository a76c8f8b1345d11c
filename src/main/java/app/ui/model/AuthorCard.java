/*
 * Header card style that adds an author font, sized 14 by default and aliased to the title font,
 * and an author text color aliased to the theme color.
 */
package app.ui.model;

import kotlin.collections.MapsKt;
import app.context.ScreenContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;
import kotlin.Pair;

import java.util.Map;


public final class AuthorCard extends HeaderCard {

    /**
     * The theme argument is passed on to super.
     */
    public AuthorCard(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, map, theme);
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Kotlin's map plus keeps super's entries and lets the right-hand map win on a shared key,
        // so all of HeaderCard's font defaults stay.
        return MapsKt.plus(super.defaultFontSizes(), MapsKt.mapOf(new Pair(StyleAttribute.AUTHOR_FONT, TextScale.Companion.create(14.0f))));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.plus(super.defaultPropertyAliases(), MapsKt.mapOf(new Pair(StyleAttribute.AUTHOR_FONT, StyleAttribute.TITLE_FONT), new Pair(StyleAttribute.AUTHOR_TEXT_COLOR, StyleAttribute.THEME_COLOR)));
    }
}
