/*
 * Insert that makes one channel thumbnail from the "channel" tag in its params. It loads that
 * channel's context on the calling thread, and returns null when there are no params, no tag, or
 * no context for the tag.
 */
package app.inserts;

import app.channel.grid.CellType;
import app.context.ChannelContext;
import app.context.ScreenContext;
import app.insert.Insert;
import app.ui.action.CellItem;
import json.RawJsonKt;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class ChannelPageFactory extends Insert {
  public ChannelPageFactory(Map<String, ? extends Object> params, ScreenContext context) {
    super(params, context);
  }

  @Override
  public CellItem createItem() {
    final ChannelContext channelContext;
    String tag;
    Map<String, Object> params = getParams();
    if (params != null
        && (tag = RawJsonKt.getJsonValue(params, "channel").asType(String.class, true)) != null) {
      try {
        // Blocks the calling thread until the channel context for the tag has loaded.
        channelContext = (ChannelContext) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ChannelTileInsertLoader(tag, this.context).channelContext((Continuation) continuation));
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    } else {
      channelContext = null;
    }
    // The thumbnail is a NORMAL cell and receives the insert's whole params map.
    return channelContext != null ? channelContext.createThumbnail(CellType.NORMAL, getParams()) : null;
  }
}
