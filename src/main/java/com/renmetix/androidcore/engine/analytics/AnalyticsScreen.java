/*
 * Enumerates the analytics screen identifiers, pairing each constant with the string kept in its
 * public value field.
 */
package com.renmetix.androidcore.engine.analytics;

public enum AnalyticsScreen {
    INDEX("index"),
    MAGAZINE("magazine"),
    ARTICLE_LIST("articleList"),
    ARTICLE_DETAIL("articleDetail"),
    SETTINGS("settings"),
    MESSENGER("messenger"),
    CONVERSATION("conversation"),
    SEARCH("search"),
    PLUGIN("plugin"),
    WEB("web"),
    PEOPLE_FINDER("obvaVex"),
    PROFILE("profile"),
    NOTIFICATION_CENTER("notificationCenter"),
    SURVEY("survey"),
    QUIZ("quiz"),
    POLL("poll"),
    COMMENTS("comments"),
    REACTIONS("reactions");

    /**
     * Set once by the constructor and never reassigned, so each constant's string is fixed.
     */
    public final String value;

    AnalyticsScreen(String value) {
        this.value = value;
    }
}
