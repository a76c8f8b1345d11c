/*
 * Shows a channel in the title thumbnail layout, styled with a MinimalCard built from the context
 * and extras, with that layout id as its view type.
 */
package app.channel.grid;

import app.context.ChannelContext;
import app.style.CardStyle;
import app.ui.model.MinimalCard;

import java.util.Map;

public final class TitleThumbItem extends ChannelItem {
    public final int layoutId;

    @Override // app.ui.action.CellItem
    public CardStyle createStyle() {
        return new MinimalCard(this.item, getExtras());
    }

    public TitleThumbItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.layoutId = com.ortec.ess7.R.layout.cell_channel_title_thumb;
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId;
    }
}
