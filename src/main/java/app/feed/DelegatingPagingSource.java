/*
 * Positional data source that forwards every call to a wrapped source, so invalidation and its
 * callbacks act on the delegate itself. The initial load is the only call it changes.
 */
package app.feed;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import app.article.model.MessageWithSender;

public final class DelegatingPagingSource extends PositionalDataSource<MessageWithSender> {
   public final PositionalDataSource<MessageWithSender> delegate;

   public DelegatingPagingSource(PositionalDataSource<MessageWithSender> delegate) {
      this.delegate = delegate;
   }

   @Override
   public void addInvalidatedCallback(@NonNull DataSource.InvalidatedCallback onInvalidatedCallback) {
      this.delegate.addInvalidatedCallback(onInvalidatedCallback);
   }

   @Override
   public void invalidate() {
      this.delegate.invalidate();
   }

   @Override
   public void removeInvalidatedCallback(@NonNull DataSource.InvalidatedCallback onInvalidatedCallback) {
      this.delegate.removeInvalidatedCallback(onInvalidatedCallback);
   }

   /**
    * For example, a request that starts at 40 for 20 items becomes a load of 60 items from
    * position 0, with a page size of 60. Rows before the requested start are therefore loaded as
    * well.
    */
   @Override
   public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MessageWithSender> callback) {
      // Always load from position 0 up to the end of the requested range.
      delegate.loadInitial(new LoadInitialParams(0, params.requestedStartPosition + params.requestedLoadSize, params.requestedStartPosition + params.requestedLoadSize, params.placeholdersEnabled), callback);
   }

   @Override
   public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MessageWithSender> callback) {
      // Later range loads pass through unchanged, with the same positions and sizes.
      this.delegate.loadRange(params, callback);
   }
}
