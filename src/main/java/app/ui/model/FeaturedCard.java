/*
 * Featured variant of BaseCard with fixed 9 columns, base variant 7, shadow on, corner radius 8, a
 * preference for spanning the full width and a 20 title size. The minimum width is read on each
 * call, with 300 when unset. Its single alias pairs the background with the text background and
 * replaces all of BaseCard's aliases.
 */
package app.ui.model;

import kotlin.collections.MapsKt;
import app.context.ChannelContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import kotlin.Pair;

import java.util.Map;

public final class FeaturedCard extends BaseCard {

    public final int columnCount;

    public final int baseVariant;

    public final boolean shadowEnabled;

    public final int cornerRadius;

    public final boolean preferFullSpan;

    @Override
    public int getBaseVar() {
        return this.baseVariant;
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public int getCornerRadius() {
        return this.cornerRadius;
    }

    @Override
    public Float getMinimumWidth() {
        Float minimumWidth = resolveFloat(StyleAttribute.MINIMUM_WIDTH);
        // A configured value is returned boxed as is; only a missing one becomes 300.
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

    public FeaturedCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        // These are constants and are not read from the map.
        this.columnCount = 9;
        this.baseVariant = 7;
        this.shadowEnabled = true;
        this.cornerRadius = 8;
        this.preferFullSpan = true;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(20.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair(StyleAttribute.BACKGROUND_COLOR, StyleAttribute.TEXT_BACKGROUND_COLOR));
    }
}
