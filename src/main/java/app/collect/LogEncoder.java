/*
 * Encodes a logging event into bytes and passes them to a transport, using JSON when the config's
 * format is 0 and a binary stream encoding otherwise. The constructor gets a p4.g_2 factory for
 * the q4.a_2.e destination and builds one transport holder per encoding. handle reads the format
 * on every call and picks the matching holder. encodeLogs is static and shares no instance state:
 * it marks the event's details, attaches a LogRecordSource to the request holder, then serializes
 * a LogTreeAdapter over that holder.
 */
package app.collect;

import app.detection.y8_2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LogEncoder implements EventHandler {
    public final LogConfig config;
    /**
     * Stays null when the destination does not list "json"; handle then drops format-0 events.
     */
    public g9.b_2<p4.f_2<byte[]>> jsonTransport;
    public final g9.b_2<p4.f_2<byte[]>> binaryTransport;

    public LogEncoder(Context context, LogConfig logConfig) {
        this.config = logConfig;
        q4.a_2 destination = q4.a_2.e;
        s4.n_2.b(context);
        p4.g_2 factory = s4.n_2.a().c(destination);
        // The JSON transport only exists when the destination supports that encoding
        if (q4.a_2.d_5.contains(new p4.b_2("json"))) {
            this.jsonTransport = new i8.p_2<>(new z5.r_2(factory, 4));
        }
        this.binaryTransport = new i8.p_2<>(new z5.r_2(factory, 5));
    }

    /**
     * Precondition: event.i must be a y8_2 and event.h a LogRequestHolder, or the casts throw
     * ClassCastException.
     */
    public static p4.c_2<byte[]> encodeLogs(LogConfig logConfig, y5.f2_2 event) {
        int format = logConfig.getFormat();
        y8_2 details = (y8_2) event.i;
        // details.i is true only for format 0, while g is cleared for both formats.
        details.i = format == 0;
        details.g = false;
        ((LogRequestHolder) event.h).recordSource = new LogRecordSource((details));
        EncodingSupport.prepare();
        if (format == 0) {
            LogTreeAdapter tree = new LogTreeAdapter((LogRequestHolder) event.h);
            b9.e_2 jsonBuilder = new b9.e_2();
            ((EventTypeRegistry) EventTypeRegistry.INSTANCE).registerAll(jsonBuilder);
            jsonBuilder.d = true;
            StringWriter stringWriter = new StringWriter();
            try {
                b9.f_2 jsonWriter = new b9.f_2(stringWriter, jsonBuilder.a, jsonBuilder.b, jsonBuilder.c, jsonBuilder.d);
                jsonWriter.i(tree, false);
                jsonWriter.k();
                jsonWriter.b.flush();
            } catch (IOException e) {
            }
            try {
                return p4.c_2.d(stringWriter.toString().getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                // Java platforms must support UTF-8, so this is not expected to be reached.
                throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
            }
        } else {
            LogTreeAdapter tree = new LogTreeAdapter((LogRequestHolder) event.h);
            LogSerializerState serializerState = new LogSerializerState();
            ((EventTypeRegistry) EventTypeRegistry.INSTANCE).registerAll(serializerState);
            // Shallow copies of the registered encoder maps go to the stream writer.
            HashMap encoders = new HashMap<>(serializerState.encoders);
            HashMap valueEncoders = new HashMap<>(serializerState.valueEncoders);
            z8.e_2<Object> fallbackEncoder = serializerState.fallbackEncoder;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                new LogStreamWriter(stream, encoders, valueEncoders, fallbackEncoder).encode(tree);
            } catch (IOException e2) {
            }
            return p4.c_2.d(stream.toByteArray());
        }
    }

    @Override
    public final void handle(y5.f2_2 event) {
        g9.b_2 transport;
        if (this.config.getFormat() == 0) {
            transport = this.jsonTransport;
            // Format-0 events are dropped silently when no JSON transport was created.
            if (transport == null) {
                return;
            }
        } else {
            transport = this.binaryTransport;
        }
        ((p4.f_2) transport.get()).a(encodeLogs(this.config, event));
    }
}
