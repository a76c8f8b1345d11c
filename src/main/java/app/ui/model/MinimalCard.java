/*
 * Minimal variant of BaseCard with a constant 10 columns, base variant 7 and a 16 title size; its
 * alias map is null rather than BaseCard's.
 */
package app.ui.model;

import kotlin.collections.MapsKt;
import app.context.ChannelContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import kotlin.Pair;

import java.util.Map;

public final class MinimalCard extends BaseCard {

    @Override
    public int getBaseVar() {
        return 7;
    }

    @Override
    public int getColumnCount() {
        return 10;
    }

    public MinimalCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        // Adds no fields, so itemCount and spacing2 still get BaseCard's 7 and 5, and
        // getThemeVariant still returns 5.
        super(channelContext, map);
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(16.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return null;
    }
}
