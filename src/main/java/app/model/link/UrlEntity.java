/*
 * Entity for a URL at given index positions; its type is always URL.
 */
package app.model.link;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UrlEntity extends Entity {
    public final String url;
    public final List<Integer> indices;
    public final EntityType type;

    public UrlEntity(String url, List<Integer> indices) {
        this.url = url;
        this.indices = indices;
        this.type = EntityType.URL;
    }

    @Override
    public List<Integer> getIndices() {
        return indices;
    }

    @Override
    public Map<String, Object> toMap() {
        // Gives an insertion-ordered map with type "url", url and indices, ready for JSON
        // serialization.
        return MapsKt.mapOf(new Pair[]{
                new Pair<>("type", this.type.typeName),
                new Pair<>("url", this.url),
                new Pair<>("indices", this.indices)
        });
    }
}
