/*
 * Turns insert data into an event header cell. createItem only works on a channel screen: it casts
 * the context to ChannelContext and passes the data's "params" entry, read as a map, to
 * EventHeaderLayoutCell.
 */
package app.cell;

import app.ui.action.CellItem;

import app.context.ChannelContext;
import app.context.ScreenContext;

import app.insert.Insert;

import java.util.Map;

import json.RawJsonKt;

public final class ParamsControllerProvider extends Insert {
   public ParamsControllerProvider(Map<String, ?> data, ScreenContext context) {
      super(data, context);
   }

   @Override
   public CellItem createItem() {
      ScreenContext screenContext = this.context;
      ChannelContext channelContext = null;
      if (screenContext instanceof ChannelContext) {
         channelContext = (ChannelContext)screenContext;
      }

      EventHeaderLayoutCell cell;
      if (channelContext != null) {
         cell = new EventHeaderLayoutCell(channelContext, RawJsonKt.getJsonValue(this.data, "params").asType(Map.class, false));
      } else {
         // Any other kind of screen context produces no cell, so callers get null.
         cell = null;
      }

      return cell;
   }
}
