/*
 * Forwarding source that counts the bytes passing through it. After every read it reports the
 * share of the upstream body's content length read so far, and at end of stream it reports
 * completion.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

/**
 * Source that counts the bytes read and reports the progress in percent.
 */
public final class ProgressSource extends ForwardingSource {

  public long bytesRead;
  public final ProgressResponseBody body;
  public final Source source;

  @Override
  public long read(Buffer outArg, long j) throws IOException {
    Intrinsics.checkNotNullParameter(outArg, "sink");
    long bytesRead = this.delegate().read(outArg, j);

    // A read returns -1 at end of stream, and that -1 must not be added to the running total.
    this.bytesRead += bytesRead == -1 ? 0 : bytesRead;
    // Example: 512 of 2048 bytes read gives 512 / 2048 * 100 = 25, and the listener receives 25;
    // end of stream always reports 100.
    float progress = bytesRead == -1 ? 100.0f : (float) this.bytesRead / this.body.upstream.contentLength() * 100;
    this.body.listener.onProgress((int) progress);
    // onComplete fires on each read that returns -1, after the 100 percent report.
    if (bytesRead == -1) {
      this.body.listener.onComplete();
    }
    return bytesRead;
  }


  public ProgressSource(ProgressResponseBody progressResponseBody, Source source) {
    super(source);
    this.body = progressResponseBody;
    this.source = source;
  }
}
