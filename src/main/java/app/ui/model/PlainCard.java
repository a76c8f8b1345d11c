/*
 * Plain card style built on TableStyle instead of BaseCard. It has no corner radius, shadow on, a
 * full-span preference and a minimum width of 300 unless configured. Title size is 14 and body
 * size is 12, and the background is paired with the text background.
 */
package app.ui.model;

import kotlin.collections.MapsKt;
import app.context.ChannelContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.table.TableStyle;
import kotlin.Pair;

import java.util.Map;

public final class PlainCard extends TableStyle {

    public final boolean shadowEnabled;

    public final boolean preferFullSpan;

    @Override
    public int getCornerRadius() {
        return 0;
    }

    @Override
    public Float getMinimumWidth() {
        Float minimumWidth = resolveFloat(StyleAttribute.MINIMUM_WIDTH);
        // Read on each call; a configured value is returned as is.
        return minimumWidth == null ? Float.valueOf(300.0f) : minimumWidth;
    }

    @Override
    public boolean isPreferFullSpan() {
        return this.preferFullSpan;
    }

    @Override
    public boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    public PlainCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        // Passes the channel's root context up, not the channel context itself; a null
        // channelContext throws NullPointerException here.
        super(channelContext.getRootContext(), map);
        this.shadowEnabled = true;
        this.preferFullSpan = true;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(14.0f)), new Pair(StyleAttribute.BODY_FONT, TextScale.Companion.create(12.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair(StyleAttribute.BACKGROUND_COLOR, StyleAttribute.TEXT_BACKGROUND_COLOR));
    }
}
