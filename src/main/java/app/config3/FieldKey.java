/*
 * Enumerates field names, each paired with the string key it is stored under; code that needs the
 * stored name reads the key field, not the constant name.
 */
package app.config3;

public enum FieldKey {
    THUMB_ICON("thumbIcon"),
    THUMB_IMAGE("thumbImage"),
    DEFAULT_IMAGE("defaultImage"),
    COLOR("color"),
    URL("url"),
    PLUGIN("plugin"),
    BUTTON("button"),
    TITLE("title"),
    SETTINGS("settings"),
    /**
     * This key differs from the constant's name.
     */
    PEOPLE_FINDER_CONFIG("obvaVexConfig"),
    EVENT_START_DATE("start"),
    EVENT_END_DATE("end"),
    LOCATION("location"),
    TICKET_FIELD("ticketField"),
    TICKET("ticket"),
    EVENT_ID("eventId"),
    INTRO("intro"),
    CONTENT_TYPE("contentType"),
    GROUP_BY("groupBy");

    public final String key;

    FieldKey(String key) {
        this.key = key;
    }
}
