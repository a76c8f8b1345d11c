/*
 * Serializes a string-keyed map to JSON text with the shared Moshi instance and RawJsonKt.mapType,
 * and parses it back the same way. Null maps and null text both pass through as null.
 */
package app.chat.convert;

import java.util.Map;

import json.JsonKt;
import json.RawJsonKt;

public final class MapConvertersKt {
    public static final String toText(Map<String, ? extends Object> value) {
        return value == null ? null : JsonKt.moshi().adapter(RawJsonKt.mapType).toJson(value);
    }

    public static final Map<String, Object> fromText(String text) {
        try {
            return text == null ? null : (Map<String, Object>) JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(text);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
