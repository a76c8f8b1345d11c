package app.feed;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import app.article.model.MessageWithSender;

/**
 * Wraps every source the original factory creates in a DelegatingPagingSource, so each new source
 * after invalidation also loads from position 0.
 */
public final class DelegatingSourceFactory extends DataSource.Factory<Integer, MessageWithSender> {
   public final DataSource.Factory<Integer, MessageWithSender> originalFactory;

   public DelegatingSourceFactory(DataSource.Factory<Integer, MessageWithSender> originalFactory) {
      super();
      this.originalFactory = originalFactory;
   }

   @Override
   public DataSource<Integer, MessageWithSender> create() {
      DataSource<Integer, MessageWithSender> dataSource = this.originalFactory.create();
      // The cast assumes the wrapped factory always produces a positional source; any other type
      // fails here with ClassCastException.
      return new DelegatingPagingSource((PositionalDataSource<MessageWithSender>)dataSource);
   }
}
