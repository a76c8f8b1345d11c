package app.inserts;

import app.channel.grid.CellType;
import app.context.ChannelContext;
import app.context.ScreenContext;
import app.insert.Insert;
import app.ui.action.CellItem;
import json.RawJsonKt;

import java.util.Map;

/**
 * Insert that shows a single channel's thumbnail, chosen by the "channel" tag in its params.
 */
public final class ChannelPageFactory extends Insert {
  public ChannelPageFactory(Map<String, ? extends Object> params, ScreenContext context) {
    super(params, context);
  }

  @Override
  public CellItem createItem() {
    final ChannelContext channelContext;
    String tag;
    Map<String, Object> params = getParams();
    // Without params or without a string "channel" entry no loader runs and no item is produced.
    if (params != null
        && (tag = RawJsonKt.getByPath(params, "channel", false, 2).getAs(String.class, true)) != null) {
      channelContext = (ChannelContext) th.a_2.K(null, new ChannelTileInsertLoader(tag, this, null), 1, null);
    } else {
      channelContext = null;
    }
    // A null item comes back when the tagged channel could not be loaded.
    return channelContext != null ? channelContext.createThumbnail(CellType.NORMAL, getParams()) : null;
  }
}
