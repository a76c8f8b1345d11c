/*
 * Card style whose default font sizes map only the title font attribute, to a TextScale created
 * from 26.0F.
 */
package app.ui.table;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextScale;

public final class TitleStyle extends CardStyle {

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        final StyleAttribute attribute = StyleAttribute.TITLE_FONT;
        final TextScale scale = TextScale.Companion.create(26.0F);
        return MapsKt.mapOf(new Pair<>(attribute, scale));
    }

    public TitleStyle(final ScreenContext context) {
        // The superclass receives the context with both other arguments null, and the null check
        // on context runs only after that call.
        super(context, null, null);
        Intrinsics.checkNotNullParameter(context, "context");
        IconType.PLUS.getImageResource();
    }
}
