package app.insert;

/** Enumerates all available Inserts types. */
public enum InsertType {
    /**
     * The string codes match the "type" field of insert JSON; renaming one breaks parsing of
     * already stored or served data.
     */
    TEXT("text"),
    CHANNEL_TILE("channelTile"),
    ARTICLES("articles"),
    ARTICLE("article"),
    SURVEY("survey"),
    POLL("s_poll"),
    QUIZ("quiz"),
    AD_PLUGIN("plugin_ad"),
    AD_IMG("img"),
    PLUGIN("plugin"),
    IMAGE("image"),
    CHANNELS("channels"),
    EVENT_HEADER("eventHeader"),
    LOGIN("login"),
    WEB("web");

    private InsertType(String code) {
        this.code = code;
    }

    /** Unique code associated with the type. */
    public final String code;
}
