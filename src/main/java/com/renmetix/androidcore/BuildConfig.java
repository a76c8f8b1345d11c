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
     * They are per-app build values: this app's are the host and scheme its manifest takes as its own links
     * (https://news.example, exampleapp://deep.link), which the platform's links (the seed's) use.
     */
    public static final String[] UNIVERSAL_LINK_HOSTS = {"news.example"};
    public static final String[] WEB_DOMAINS = {"news.example"};
    public static final String[] URL_SCHEMES = {"exampleapp"};
    public static final String[] APP_SCHEMES = {"exampleapp"};

    private BuildConfig() {
    }
}
