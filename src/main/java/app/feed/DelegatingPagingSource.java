package app.feed;

import app.article.model.MessageWithSender;

import t1.q_2;

/**
 * Wraps another paging source and forwards every call to it, changing only the initial load so the
 * first page always begins at position 0.
 */
public final class DelegatingPagingSource extends q_2<MessageWithSender> {
   public final q_2<MessageWithSender> delegate;

   public DelegatingPagingSource(q_2<MessageWithSender> delegate) {
      this.delegate = delegate;
   }

   @Override
   public void a(t1.g_2.b_2 onInvalidatedCallback) {
      // Invalidation callbacks are registered on the delegate, so invalidating it also reaches
      // observers of this wrapper.
      this.delegate.a(onInvalidatedCallback);
   }

   @Override
   public void c() {
      this.delegate.c();
   }

   @Override
   public void g(t1.g_2.b_2 onInvalidatedCallback) {
      this.delegate.g(onInvalidatedCallback);
   }

   @Override
   public void k(d_2 params, b_2<MessageWithSender> callback) {
      // Always load from position 0 up to the end of the requested range.
      delegate.k(new q_2.d_2(0, params.a + params.b, params.a + params.b, params.d), callback);
   }

   @Override
   public void l(q_2.g_2 params, q_2.e_2<MessageWithSender> callback) {
      this.delegate.l(params, callback);
   }
}
