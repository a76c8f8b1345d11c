/*
 * Card style for agenda date headers. It sets default title and body font sizes, routes the date
 * font to the title font, returns a fixed column count and shows titles only when SHOW_TITLE
 * resolves to true.
 */
package lordador;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;


import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class AgendaItemStyle extends CardStyle
{
    public final int viewType;
    
    public AgendaItemStyle(final ScreenContext context, final Map<String, ?> map, final Theme theme) {
        super(context, map, theme);
        Intrinsics.checkNotNullParameter(context, "context");
        // This field is what getColumnCount returns.
        this.viewType = 26;
    }
    
    @Override
    public int getColumnCount() {
        return this.viewType;
    }
    
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Both fonts use the single-value TextScale factory: 18 for title and 14 for body.
        return MapsKt.mapOf(new Pair[] { new Pair<>(StyleAttribute.TITLE_FONT, TextScale.Companion.create(18.0f)), new Pair<>(StyleAttribute.BODY_FONT, TextScale.Companion.create(14.0f)) });
    }
    
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.DATE_FONT, StyleAttribute.TITLE_FONT));
    }
    
    @Override
    public boolean isShowTitle() {
        // An unset SHOW_TITLE counts as false.
        final Boolean resolveBoolean = this.resolveBoolean(StyleAttribute.SHOW_TITLE);
        return resolveBoolean != null && (boolean)resolveBoolean;
    }
}
