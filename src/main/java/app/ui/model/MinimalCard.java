package app.ui.model;

import app.collect.ResultKt;
import app.context.ChannelContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.tuple.ListPair;

import java.util.Map;

/**
 * Fixed at ten columns with variant 7.
 */
public final class MinimalCard extends BaseCard {

    @Override
    public int getBaseVariant() {
        return 7;
    }

    @Override
    public int getColumnCount() {
        return 10;
    }

    public MinimalCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
    }

    @Override
    public Map<StyleAttribute, TextScale> a() {
        return ResultKt.singletonMap(new ListPair(StyleAttribute.TITLE_FONT, TextScale.INSTANCE.create(16.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> b() {
        // Returns null rather than an empty map, so no pairs are given.
        return null;
    }
}
