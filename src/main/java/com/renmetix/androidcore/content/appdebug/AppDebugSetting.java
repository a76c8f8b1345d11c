/*
 * Each constant carries its camel-case row key, which getKey returns for the Keyed interface;
 * WIPE_DATABASE, for example, yields wipeDatabase. The key strings, not the constant names or
 * ordinals, are what identify the rows.
 */
package com.renmetix.androidcore.content.appdebug;

import app.table.Keyed;

/**
 * Row keys of the debug settings table (AppDebugTable).
 */
public enum AppDebugSetting implements Keyed {
    REBUILD_INDEX("rebuildIndex"),
    IMAGE_RESET("imageReset"),
    REFRESH("refresh"),
    RESET_WIZARD("resetWizard"),
    RESET_DISMISSED_FORMS("resetDismissedForms"),
    WIPE_PROPERTIES("wipeProperties"),
    WIPE_DATABASE("wipeDatabase"),
    CLEAR_WEBVIEW("clearWebView"),
    REMOTE_CONFIG("remoteConfig"),
    PROFILE("profile"),
    UNSYNCED_EVENTS("unsyncedEvents");

    public final String key;

    AppDebugSetting(String str) {
        this.key = str;
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
