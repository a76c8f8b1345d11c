/*
 * Zero-argument function that pulls the author map out of a notification's raw data each time it
 * is called, so later changes to the held map show up in the result.
 */
package app.notifications;

import json.RawJsonKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ArticleAuthorProvider extends Lambda<Map<String, Object>> implements Function0<Map<String, Object>> {
    public final Map<String, Object> data;

    public ArticleAuthorProvider(Map<String, ? extends Object> map) {
        super(0);
        // The cast keeps the caller's map by reference and does not copy it.
        this.data = (Map<String, Object>) map;
    }

    @Override
    public Map<String, Object> invoke() {
        // Reads the "author" entry of the data as a map.
        return (Map<String, Object>) RawJsonKt.getJsonValue(this.data, "author").asType(Map.class, false);
    }
}
