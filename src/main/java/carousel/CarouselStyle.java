/*
 * Card style for carousel items: it supplies carousel-specific default property aliases, a fixed
 * column count, and the text alignment parsed from the style map.
 */
package carousel;

import app.context.ScreenContext;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.style.Alignment;
import app.style.CardStyle;
import app.style.StyleAttribute;

public final class CarouselStyle extends CardStyle {
    public final int layoutId;

    public CarouselStyle(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map, null);
        Intrinsics.checkNotNullParameter(context, "context");
        // This fixed value is what getColumnCount reports.
        this.layoutId = 39;
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Pairs the text background with the theme color, and both the title and date text colors
        // with the light text color.
        return MapsKt.mapOf(new Pair[]{new Pair<>(StyleAttribute.TEXT_BACKGROUND_COLOR, StyleAttribute.THEME_COLOR), new Pair<>(StyleAttribute.TITLE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair<>(StyleAttribute.DATE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR)});
    }

    @Override
    public int getColumnCount() {
        // Returns the fixed layoutId value of 39.
        return this.layoutId;
    }

    public final Alignment textAlign() {
        Alignment alignment = null;
        String string = resolveString(StyleAttribute.TEXT_ALIGN);
        if (string != null) {
            Intrinsics.checkNotNullParameter(string, "code");
            Alignment[] values = Alignment.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Alignment candidateAlignment = values[i];
                if (Intrinsics.areEqual(candidateAlignment.code, string)) {
                    alignment = candidateAlignment;
                    break;
                }
                i++;
            }
        }
        // A missing TEXT_ALIGN or a code matching no Alignment yields LEFT; when several match,
        // the first enum constant wins.
        return alignment == null ? Alignment.LEFT : alignment;
    }
}
