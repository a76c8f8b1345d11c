/*
 * Entity kinds, each carrying the name written into the map's type field.
 */
package app.model.link;

public enum EntityType {
    USER_MENTION("user_mention"),
    URL("url");

    public final String typeName;

    EntityType(String typeName) {
        this.typeName = typeName;
    }
}
