package app.model.link;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import rh.y_2;

/**
 * Link entity for a URL; its type is always URL, so toMap always writes "url" as the type.
 */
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
        // Key order is type, url, indices; indices goes in as the list itself, not a copy.
        return y_2.L(new f_2[]{
                new f_2<>("type", this.type.typeName),
                new f_2<>("url", this.url),
                new f_2<>("indices", this.indices)
        });
    }
}
