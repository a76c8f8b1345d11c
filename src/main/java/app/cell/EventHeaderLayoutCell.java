/*
 * Grid item for the event header: it reports the cell_event_header_insert layout as its view type
 * and builds its style as an EventHeaderCellViewHolder from the item context and its extras.
 */
package app.cell;

import app.context.ChannelContext;

import app.channel.grid.EventItem;

import java.util.Map;

import app.style.CardStyle;

public final class EventHeaderLayoutCell extends EventItem {
   public final int layoutId6;

   public EventHeaderLayoutCell(ChannelContext context, Map<String, ?> params) {
      super(context, params);
      this.layoutId6 = com.ortec.ess7.R.layout.cell_event_header_insert;
   }

   @Override
   public CardStyle createStyle() {
      return new EventHeaderCellViewHolder(this.item, this.getExtras());
   }

   @Override
   public int getViewType() {
      return this.layoutId6;
   }
}
