/*
 * Lists the content types reported to analytics, each paired with the lowercase string stored in
 * value.
 */
package com.renmetix.androidcore.engine.analytics;

public enum AnalyticsContentType {
    ARTICLE("article"),
    CHANNEL("channel"),
    COMMENT("comment"),
    PLUGIN("plugin"),
    WEB("web"),
    FORM("form");

    public final String value;

    AnalyticsContentType(String value) {
        this.value = value;
    }
}
