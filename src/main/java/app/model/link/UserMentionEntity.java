/*
 * Entity for a user mention, identified by uid, at given index positions.
 */
package app.model.link;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UserMentionEntity extends Entity {
    public final String uid;
    public final List<Integer> indices;
    public final EntityType type;

    public UserMentionEntity(String uid, List<Integer> indices) {
        this.uid = uid;
        this.indices = indices;
        this.type = EntityType.USER_MENTION;
    }

    @Override
    public List<Integer> getIndices() {
        return indices;
    }

    @Override
    public Map<String, Object> toMap() {
        // Gives an insertion-ordered map with type "user_mention", uid and indices. It mirrors
        // UrlEntity, with uid taking the place of url.
        return MapsKt.mapOf(new Pair[]{
                new Pair<>("type", this.type.typeName),
                new Pair<>("uid", this.uid),
                new Pair<>("indices", this.indices)
        });
    }
}
