/*
 * OkHttp request body that sends a fixed string as application/json, writing it to the sink as
 * UTF-8 on each writeTo call.
 */
package json;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class JsonRequestBody extends RequestBody {
    public final String content;

    public JsonRequestBody(String str) {
        this.content = str;
    }

    @Override
    public MediaType contentType() {
        MediaType.Companion companion = MediaType.Companion;
        // Parses the constant media type on each call.
        return MediaType.Companion.get("application/json");
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        sink.writeUtf8(this.content);
    }
}
