package com.renmetix.androidcore;

/**
 * The class the Android build generates for the app module; this Maven build writes none. Only the member
 * the app reads (CoreApplication reports it to Crashlytics).
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    /**
     * The app's own link settings (app.core.PluginConstants reads them): the web hosts of its universal and share
     * links, its web domains (form links), the URL schemes its web views hand to the app, and its own app scheme.
     * They are per-app build values; this build configures none.
     */
    public static final String[] UNIVERSAL_LINK_HOSTS = new String[0];
    public static final String[] WEB_DOMAINS = new String[0];
    public static final String[] URL_SCHEMES = new String[0];
    public static final String[] APP_SCHEMES = new String[0];

    private BuildConfig() {
    }
}
