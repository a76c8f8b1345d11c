/*
 * Maps a list of channel contexts to the result of androidx.lifecycle.k_2.a. That call is given a
 * new ChannelSectionsLiveBuilder built from the list and from the selector held in this mapper.
 */
package app.context;

import androidx.arch.core.util.Function;

import java.util.List;

public final class ListCoroutineMapper<I, O> implements Function {
   /**
    * The selector is passed unchanged to every builder this mapper creates.
    */
   public final ChannelContextSelector source;

   public ListCoroutineMapper(ChannelContextSelector source) {
      this.source = source;
   }

   @Override
   public Object apply(Object input) {
      List channelContexts = (List)input;
      return androidx.lifecycle.k_2.a(null, 0L, new ChannelSectionsLiveBuilder(channelContexts, this.source, null), 3);
   }
}
