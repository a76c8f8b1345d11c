/*
 * Streams the bytes behind an Android content URI as an OkHttp request body, and takes the body's
 * length and media type from the content resolver. writeTo copies the stream into the sink in
 * chunks and reports percent progress to an optional listener after each chunk. It signals
 * completion whether the copy ends normally or with an error.
 */
package app.media.upload;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.net.ProgressListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okhttp3.internal.Util;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class ContentUriRequestBody extends RequestBody {
    public final ContentResolver resolver;
    public final Uri uri;
    public final ProgressListener listener;

    public ContentUriRequestBody(
        ContentResolver resolver,
        Uri contentUri,
        ProgressListener listener
    ) {
        this.resolver = resolver;
        this.uri = contentUri;
        this.listener = listener;
    }

    /**
     * Reads the _size column of the first row; returns -1 (length unknown) when the query gives no
     * cursor. The cursor is closed after the size is read.
     */
    @Override
    public long contentLength() {
        Long size;
        Integer columnIndex;
        Cursor cursor = this.resolver.query(this.uri, null, null, null, null);
        if (cursor == null) {
            size = null;
        } else {
            columnIndex = Integer.valueOf(cursor.getColumnIndex("_size"));
            cursor.moveToFirst();
            size = Long.valueOf(cursor.getLong(columnIndex.intValue()));
            cursor.close();
        }
        if (size == null) {
            size = -1L;
        }
        return size.longValue();
    }

    @Override
    public MediaType contentType() {
        String type = this.resolver.getType(this.uri);
        if (type == null) {
            // When the resolver reports no type, the body declares no media type.
            return null;
        }
        // MediaType.parse yields null for a string it cannot parse, so this method can still
        // return null here.
        MediaType mediaType = MediaType.parse(type);
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The length is queried once, before copying starts, and every progress value is measured
        // against this total.
        long contentLength = contentLength();
        Source source = null;
        try {
            InputStream stream = this.resolver.openInputStream(this.uri);
            if (stream == null) {
                throw new IOException("Couldn't open content URI for reading");
            }
            source = Okio.source(stream);
            long written = 0L;
            while (true) {
                Buffer buffer = bufferedSink.getBuffer();
                // Reads at most 8192 bytes straight into the sink's own buffer. The flush below
                // then pushes them on, so progress follows the bytes handed to the sink.
                long read = source.read(buffer, 8192L);
                if (read == -1L) {
                    break;
                }
                written += read;
                bufferedSink.flush();
                if (this.listener != null) {
                    // Gives the truncated percent of the total written so far: 4096 of 16384 bytes
                    // gives 0.25 × 100 = 25.
                    this.listener.onProgress((int) ((((float) written) / ((float) contentLength)) * 100.0f));
                }
            }
        } catch (Throwable error) {
            // On any failure the source is closed and onComplete still fires before the same error
            // is rethrown.
            if (source != null) {
                Util.closeQuietly(source);
            }
            if (this.listener != null) {
                this.listener.onComplete();
            }
            throw error;
        }
        Util.closeQuietly(source);
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
