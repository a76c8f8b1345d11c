/*
 * Base for text entities that report index positions and a map form.
 */
package app.model.link;

import java.util.List;
import java.util.Map;

public abstract class Entity {
    abstract public List<Integer> getIndices();

    abstract public Map<String, Object> toMap();
}
