package app.chat.convert;

import java.util.Map;

import util.JsonMaps;

public final class MapConvertersKt {
    /**
     * Null maps pass through unchanged, and non-null maps go to JSON text and back.
     */
    public static final String toText(Map<String, ? extends Object> value) {
        return value == null ? null : JsonMaps.toJson(value);
    }

    public static final Map<String, Object> fromText(String text) {
        return text == null ? null : JsonMaps.fromJson(text);
    }
}
