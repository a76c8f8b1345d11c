package lordador;

import app.article2.ArticleCellBase;
import app.context.ScreenContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

import di.h_2;

import java.util.Map;

import qh.f_2;

import rh.y_2;

/**
 * Agenda session cell style. The theme parameter is accepted but null is passed to the superclass
 * in its place.
 */
public final class SessionStyle extends ArticleCellBase
{
    public SessionStyle(final ScreenContext context, final Map<String, ?> map, final Theme theme) {
        h_2.e(context, "context");
        super(context, map, null);
    }
    
    @Override
    public int getColumnCount() {
        // Fixed column count of 27. AgendaItemStyle returns 26 and AgendaStyle returns 25.
        return 27;
    }
    
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Title, location and speaker fonts default to size 16; meta, body and both date fonts
        // default to 14.
        return y_2.L(new f_2[] { new f_2<>(StyleAttribute.TITLE_FONT, TextScale.factory.create(16.0f)), new f_2<>(StyleAttribute.META_FONT, TextScale.factory.create(14.0f)), new f_2<>(StyleAttribute.BODY_FONT, TextScale.factory.create(14.0f)), new f_2<>(StyleAttribute.START_DATE_FONT, TextScale.factory.create(14.0f)), new f_2<>(StyleAttribute.END_DATE_FONT, TextScale.factory.create(14.0f)), new f_2<>(StyleAttribute.LOCATION_FONT, TextScale.factory.create(16.0f)), new f_2<>(StyleAttribute.SPEAKER_FONT, TextScale.factory.create(16.0f)) });
    }
    
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Start and end date fonts and colors fall back to the shared date attributes. Location,
        // speaker and icon colors fall back to the meta text color.
        return y_2.L(new f_2[] { new f_2<>(StyleAttribute.START_DATE_FONT, StyleAttribute.DATE_FONT), new f_2<>(StyleAttribute.END_DATE_FONT, StyleAttribute.DATE_FONT), new f_2<>(StyleAttribute.START_DATE_TEXT_COLOR, StyleAttribute.DATE_TEXT_COLOR), new f_2<>(StyleAttribute.END_DATE_TEXT_COLOR, StyleAttribute.DATE_TEXT_COLOR), new f_2<>(StyleAttribute.LOCATION_TEXT_COLOR, StyleAttribute.META_TEXT_COLOR), new f_2<>(StyleAttribute.SPEAKER_TEXT_COLOR, StyleAttribute.META_TEXT_COLOR), new f_2<>(StyleAttribute.ICON_COLOR, StyleAttribute.META_TEXT_COLOR) });
    }
}
