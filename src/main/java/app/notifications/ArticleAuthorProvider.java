package app.notifications;

import json.RawJsonKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * Supplies the author entry of the data on demand.
 */
public final class ArticleAuthorProvider extends Lambda<Map<?, ?>> implements Function0<Map<?, ?>> {
    public final Map<String, Object> data;

    public ArticleAuthorProvider(Map<String, ? extends Object> map) {
        super(0);
        this.data = (Map<String, Object>) map;
    }

    @Override
    public Map<?, ?> invoke() {
        // Reads the "author" entry of the data as a map.
        return (Map<?, ?>) RawJsonKt.getJsonValue(this.data, "author").asType(Map.class, false);
    }
}
