/*
 * Insert that builds a ChannelGridItem and chooses the screen context it binds to. It blocks the
 * calling thread while the parent channel loads. It then falls back to the root context or the
 * enclosing channel context, and hands that context, itself and its params to the item.
 */
package app.inserts;

import app.context.ChannelContext;
import app.context.ScreenContext;
import app.insert.Insert;
import app.ui.action.CellItem;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class ChannelGridFactory extends Insert {

  public ChannelGridFactory(Map<String, ? extends Object> params, ScreenContext context) {
    super(params, context);
  }

  @Override
  public CellItem createItem() {
    ChannelContext channelContext = null;
    // Prefer the parent channel, then the enclosing channel context, then the root context
    ScreenContext screenContext;
    try {
      // runBlocking holds the caller until parentChannel finishes. A null result means no parent
      // channel was found.
      screenContext = (ChannelContext) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ChannelsGridParentLoader(this).parentChannel((Continuation) continuation));
    } catch (InterruptedException e) {
      // createItem declares no checked exceptions, so the interrupt is rethrown unchecked.
      throw new RuntimeException(e);
    }
    if (screenContext == null) {
      // When the root context is requested, it is used even if this.context is itself a
      // ChannelContext.
      if (this.usesRootContext()) {
        screenContext = this.context.getRootContext();
      } else {
        if (this.context instanceof ChannelContext) {
          channelContext = (ChannelContext) this.context;
        }
        if (channelContext != null) {
          screenContext = channelContext;
        } else {
          screenContext = this.context.getRootContext();
        }
      }
    }
    return new ChannelGridItem(screenContext, this, this.getParams());
  }
}
