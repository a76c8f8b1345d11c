/*
 * Wraps an OkHttp response body so that reading it reports progress. Content type and length are
 * passed through from the wrapped body. The source is built lazily by wrapping the upstream source
 * in a ProgressSource and buffering it, so it is created on the first source call and later calls
 * return the same buffered source.
 */
package app.net;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Response body that reports read progress to a {@link ProgressListener}.
 */
public final class ProgressResponseBody extends ResponseBody {

  public final ResponseBody upstream;
  public final ProgressListener listener;
  /**
   * Kotlin Lazy holding the buffered progress source; sharing one instance keeps a single byte
   * count across repeated source() calls.
   */
  public final Lazy source;

  @Override
  public MediaType contentType() {
    return upstream.contentType();
  }

  @Override
  public long contentLength() {
    return upstream.contentLength();
  }


  @Override
  public BufferedSource source() {
    return (BufferedSource) source.getValue();
  }

  /**
   * Only the listener is null-checked; the wrapped body is stored as given.
   */
  public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
    Intrinsics.checkNotNullParameter(progressListener, "listener");
    this.upstream = responseBody;
    this.listener = progressListener;

    final class SourceSupplier extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        ProgressResponseBody body = ProgressResponseBody.this;

        BufferedSource in = body.upstream.source();
        return Okio.buffer(new ProgressSource(body, in));
      }


      public SourceSupplier() {
        super(0);
      }
    }

    this.source = LazyKt.lazy(new SourceSupplier());
  }
}
