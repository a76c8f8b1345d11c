package lordador;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

import app.collect.s4_2;

import di.h_2;

import java.util.Map;

import qh.f_2;

import rh.y_2;

/**
 * Style for a single agenda item. Its column count is the fixed value viewType.
 */
public final class AgendaItemStyle extends CardStyle
{
    public final int viewType;
    
    public AgendaItemStyle(final ScreenContext context, final Map<String, ?> map, final Theme theme) {
        h_2.e(context, "context");
        super(context, map, theme);
        // Fixed at 26; AgendaStyle uses 25 and SessionStyle uses 27.
        this.viewType = 26;
    }
    
    @Override
    public int getColumnCount() {
        return this.viewType;
    }
    
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Title defaults to size 18 and body to 14.
        return y_2.L(new f_2[] { new f_2<>(StyleAttribute.TITLE_FONT, TextScale.factory.create(18.0f)), new f_2<>(StyleAttribute.BODY_FONT, TextScale.factory.create(14.0f)) });
    }
    
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // The date font falls back to the title font.
        return s4_2.w(new f_2<>(StyleAttribute.DATE_FONT, StyleAttribute.TITLE_FONT));
    }
    
    @Override
    public boolean shouldShowTitle() {
        // The title is shown only when SHOW_TITLE resolves to true; a setting that is absent or
        // null hides it.
        final Boolean resolveBoolean = this.resolveBoolean(StyleAttribute.SHOW_TITLE);
        return resolveBoolean != null && (boolean)resolveBoolean;
    }
}
