package com.renmetix.androidcore;

/**
 * The class the Android build generates for the app module; this Maven build writes none. Only the member
 * the app reads (CoreApplication reports it to Crashlytics).
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
