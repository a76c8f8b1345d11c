/*
 * Profile-screen style for a header block. It supplies default font scales for the header and meta
 * text and routes several colour and font attributes to other attributes. It fixes the gradient
 * direction to up, with no configuration read.
 */
package app.scanner.checkin;

import app.context.ScreenContext;
import app.obvavex.profile.ProfileScreen;
import app.style.Direction;
import app.style.StyleAttribute;
import app.style.TextScale;

import java.util.Map;

import kotlin.Pair;


public final class HeaderStyle extends ProfileScreen
{
    public HeaderStyle(final ScreenContext context, final Map<String, ?> map) {
        super(context, map);
    }
    
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Each font here gets a TextScale built from three values, while other styles use the
        // single-value factory.
        return kotlin.collections.MapsKt.mapOf(new Pair[] { new Pair<>(StyleAttribute.HEADER_FONT, new TextScale(19.0f, 24.0f, 28.0f)), new Pair<>(StyleAttribute.META_FONT, new TextScale(11.0f, 14.0f, 17.0f)) });
    }
    
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        final StyleAttribute titleTextColor = StyleAttribute.TITLE_TEXT_COLOR;
        final StyleAttribute lightTextColor = StyleAttribute.LIGHT_TEXT_COLOR;
        // Title, body, meta and header text colours all map to LIGHT_TEXT_COLOR, and the header
        // font maps to TITLE_FONT.
        return kotlin.collections.MapsKt.mapOf(new Pair[] { new Pair<>(titleTextColor, lightTextColor), new Pair<>(StyleAttribute.BODY_TEXT_COLOR, lightTextColor), new Pair<>(StyleAttribute.META_TEXT_COLOR, lightTextColor), new Pair<>(StyleAttribute.HEADER_TEXT_COLOR, lightTextColor), new Pair<>(StyleAttribute.HEADER_FONT, StyleAttribute.TITLE_FONT) });
    }
    
    @Override
    public Direction getGradientDirection() {
        return Direction.UP;
    }
}
