/*
 * Compact variant of BaseCard with 9 columns, base variant 7 and a 14 title size; it keeps
 * BaseCard's aliases but replaces its font map, which drops the 12 body size.
 */
package app.ui.model;

import kotlin.collections.MapsKt;
import app.context.ChannelContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import kotlin.Pair;

import java.util.Map;

public final class CompactCard extends BaseCard {

    public final int columnCount;

    public final int baseVariant;

    @Override
    public int getBaseVar() {
        return this.baseVariant;
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public boolean isUseArticleImage() {
        // Unlike BaseCard, which defaults to true, article images stay off unless
        // USE_ARTICLE_IMAGE is set to true.
        Boolean useArticleImage = resolveBoolean(StyleAttribute.USE_ARTICLE_IMAGE);
        if (useArticleImage != null) {
            return useArticleImage.booleanValue();
        }
        return false;
    }

    public CompactCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.columnCount = 9;
        this.baseVariant = 7;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(14.0f)));
    }
}
