package app.config2;

/**
 * Named sections of the app configuration, each paired with its camelCase key string in key;
 * NotificationCenterProvider, for one, passes NOTIFICATION_CENTER to AppConfig.getConfig.
 */
public enum ConfigSection {
    OBVAVEX("obvaVex"),
    BOOKMARKS("bookmarks"),
    SHARE("share"),
    COMMENTS("comments"),
    LIKE("like"),
    YAMMER("yammer"),
    REPORTER("reporter"),
    PLUGINS("plugins"),
    MEDIA("media"),
    GENERAL("general"),
    NOTIFICATION_CENTER("notificationCenter"),
    MESSENGER("messenger"),
    APP_UPDATE("appUpdate"),
    BEHAVIOR("behavior"),
    SEARCH("search");

    public final String key;

    ConfigSection(String key) {
        this.key = key;
    }
}
