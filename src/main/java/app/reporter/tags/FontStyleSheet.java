/*
 * Top bar model that supplies its own default font sizes: body and title text share the scale 10,
 * 14, 16, and meta text uses the smaller 8, 10, 12. All other behaviour comes from the base class,
 * built from the host and the style map.
 */
package app.reporter.tags;

import app.context.ScreenContext;
import app.navbar.TopBarModel;
import app.style.StyleAttribute;
import app.style.TextScale;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class FontStyleSheet extends TopBarModel {
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair[]{
                new Pair<>(StyleAttribute.BODY_FONT, new TextScale(10.0F, 14.0F, 16.0F)),
                new Pair<>(StyleAttribute.META_FONT, new TextScale(8.0F, 10.0F, 12.0F)),
                new Pair<>(StyleAttribute.TITLE_FONT, new TextScale(10.0F, 14.0F, 16.0F))
        });
    }

    public FontStyleSheet(ScreenContext host, Map<String, ? extends Object> style) {
        super(host, style);
    }
}
