/*
 * Lists the bar button kinds, each paired with the code string that BarButtonFactory compares
 * exactly against a configured type.
 */
package app.navbar;

public enum BarButtonType {
    /**
     * Constant order matters: BarButtonFactory switches on ordinal(), so SETTINGS is case 0 and
     * PLUGIN case 18.
     */
    SETTINGS("settings"),
    OBVAVEX("obvavex"),
    SEARCH("search"),
    BOOKMARKS("bookmarks"),
    WELCOME("welcome"),
    NOTIFICATIONS("notifications"),
    REPORTER_POST("reporter_post"),
    MESSENGER("messenger"),
    SOURCE_FILTER("sourcefilter"),
    EXPORT_CONTACT("export_contact"),
    GROUP_CONVERSATION_SETTINGS("group_conversation_settings"),
    CONVERSATION_BAR("conversation_bar"),
    ARTICLE("article"),
    CHANNEL("channel"),
    LIKE("like"),
    ORDER_CHANNELS("orderChannels"),
    CHANNELS_LIST("channelsList"),
    LOGIN("login"),
    PLUGIN("plugin");

    /**
     * Codes mix naming styles, for example "orderChannels" beside "export_contact", and must be
     * spelled exactly in configuration.
     */
    public final String code;

    BarButtonType(String str) {
        this.code = str;
    }
}
