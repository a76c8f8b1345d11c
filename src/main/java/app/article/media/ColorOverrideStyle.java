/*
 * Card style whose one default alias maps the body text color attribute onto the light text color
 * attribute, built from a screen context with the other two constructor arguments null.
 */
package app.article.media;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.StyleAttribute;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class ColorOverrideStyle extends CardStyle {
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair<>(StyleAttribute.BODY_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR));
    }


    public ColorOverrideStyle(ScreenContext g) {
        super(g, null, null);
    }

}
