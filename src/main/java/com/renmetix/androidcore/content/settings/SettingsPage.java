/*
 * Enumerates the settings page kinds, each carrying a string key that getKey returns so table code
 * can identify pages through the Keyed interface.
 */
package com.renmetix.androidcore.content.settings;

import app.table.Keyed;

public enum SettingsPage implements Keyed {
    PREFERENCES("preferences"),
    PLUGIN("plugin"),
    ARTICLE("article"),
    BOOKMARKS("bookmarks"),
    PEOPLE_FINDER("obvavex"),
    CONNECTIONS("connections"),
    USER_PROFILE("userProfile"),
    EDIT_USER_PROFILE("editUserProfile"),
    USER_ACCOUNT("userAccount"),
    SURVEY("survey"),
    POLL("poll"),
    WIZARD("wizard"),
    NOTIFICATIONS("notifications"),
    LANGUAGE("language"),
    CHANNEL("channel"),
    SEARCH("search"),
    VIEW_RAW_TEXT("viewRawText"),
    DEBUG("debug"),
    URL("url"),
    APP_PREFERENCES("appPreferences");

    /**
     * The key given to the constructor; it is public, so callers can read it directly as well as
     * through getKey.
     */
    public final String value;

    SettingsPage(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return this.value;
    }
}
