/*
 * Shows a channel as a section header with a fixed column span of 99. Its content is an
 * UppercaseCard built lazily, on first access, from the same context and map the header was
 * constructed with. The header reports itself visible in every case. Its second title is the
 * channel's INTRO info property, or null when that is absent.
 */
package app.channel.grid;

import app.context.ChannelContext;
import app.config3.FieldKey;
import json.JsonValue;
import app.ui.model.UppercaseCard;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;

import java.util.Map;

public final class SectionHeaderItem extends ChannelItem {
    public final Lazy content;
    public final int layoutId;

    /**
     * Holds the context and map until the lazy content is first read, then builds the card once.
     */
    static final class ContentFactory extends Lambda implements Function0 {
        public final ChannelContext item;
        public final Map<String, Object> params;

        @Override
        public Object invoke() {
            return new UppercaseCard(this.item, this.params);
        }

        public ContentFactory(ChannelContext channelContext, Map<String, ? extends Object> map) {
            super(0);
            this.item = channelContext;
            this.params = (Map<String, Object>) map;
        }
    }

    public SectionHeaderItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        ContentFactory contentFactory = new ContentFactory(channelContext, map);
        this.content = LazyKt.lazy(contentFactory);
        this.layoutId = com.ortec.ess7.R.layout.cell_channels_section_header;
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId;
    }

    @Override // app.ui.action.CellItem
    public boolean isVisible() {
        return true;
    }

    @Override // app.ui.action.CellItem
    public int getColumnSpan() {
        return 99;
    }

    @Override // app.ui.action.CellItem
    public String getTitle2() {
        JsonValue infoProperty = this.item.channel.getInfoProperty(FieldKey.INTRO);
        return infoProperty == null ? null : infoProperty.asType(String.class, true);
    }
}
