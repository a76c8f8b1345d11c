/*
 * Cell style for agenda session entries built on the article cell base. It returns a fixed column
 * count of 27 and supplies default single-value font sizes for title, meta, body, dates, location
 * and speaker. It maps the specific date, location, speaker and icon attributes to general date
 * and meta attributes.
 */
package lordador;

import app.article2.ArticleCellBase;
import app.context.ScreenContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Agenda session cell style. The theme parameter is passed to the superclass.
 */
public final class SessionStyle extends ArticleCellBase
{
    public SessionStyle(final ScreenContext context, final Map<String, ?> map, final Theme theme) {
        super(context, map, theme);
        // The context is null-checked only after the superclass constructor has already received
        // it.
        Intrinsics.checkNotNullParameter(context, "context");
    }
    
    @Override
    public int getColumnCount() {
        return 27;
    }
    
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Title, location and speaker default to 16; meta, body and both date fonts default to 14.
        return MapsKt.mapOf(new Pair[] { new Pair<>(StyleAttribute.TITLE_FONT, TextScale.Companion.create(16.0f)), new Pair<>(StyleAttribute.META_FONT, TextScale.Companion.create(14.0f)), new Pair<>(StyleAttribute.BODY_FONT, TextScale.Companion.create(14.0f)), new Pair<>(StyleAttribute.START_DATE_FONT, TextScale.Companion.create(14.0f)), new Pair<>(StyleAttribute.END_DATE_FONT, TextScale.Companion.create(14.0f)), new Pair<>(StyleAttribute.LOCATION_FONT, TextScale.Companion.create(16.0f)), new Pair<>(StyleAttribute.SPEAKER_FONT, TextScale.Companion.create(16.0f)) });
    }
    
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Start and end date fonts and colours map to the general date attributes. Location,
        // speaker and icon colours all map to META_TEXT_COLOR.
        return MapsKt.mapOf(new Pair[] { new Pair<>(StyleAttribute.START_DATE_FONT, StyleAttribute.DATE_FONT), new Pair<>(StyleAttribute.END_DATE_FONT, StyleAttribute.DATE_FONT), new Pair<>(StyleAttribute.START_DATE_TEXT_COLOR, StyleAttribute.DATE_TEXT_COLOR), new Pair<>(StyleAttribute.END_DATE_TEXT_COLOR, StyleAttribute.DATE_TEXT_COLOR), new Pair<>(StyleAttribute.LOCATION_TEXT_COLOR, StyleAttribute.META_TEXT_COLOR), new Pair<>(StyleAttribute.SPEAKER_TEXT_COLOR, StyleAttribute.META_TEXT_COLOR), new Pair<>(StyleAttribute.ICON_COLOR, StyleAttribute.META_TEXT_COLOR) });
    }
}
