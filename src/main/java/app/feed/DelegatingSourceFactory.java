package app.feed;

import app.article.model.MessageWithSender;

import t1.q_2;

/**
 * Wraps every source the original factory creates in a DelegatingPagingSource, so each new source
 * after invalidation also loads from position 0.
 */
public final class DelegatingSourceFactory extends t1.g_2.a_2<Integer, MessageWithSender> {
   public final t1.g_2.a_2<Integer, MessageWithSender> originalFactory;

   public DelegatingSourceFactory(t1.g_2.a_2<Integer, MessageWithSender> originalFactory) {
      super();
      this.originalFactory = originalFactory;
   }

   @Override
   public t1.g_2<Integer, MessageWithSender> a() {
      t1.g_2<Integer, MessageWithSender> dataSource = this.originalFactory.a();
      // The cast assumes the wrapped factory always produces a q_2 source; any other type fails
      // here with ClassCastException.
      return new DelegatingPagingSource((q_2<MessageWithSender>)dataSource);
   }
}
