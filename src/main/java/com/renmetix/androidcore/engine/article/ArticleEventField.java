/*
 * Enumerates article event field names, each constant holding its string key in value.
 */
package com.renmetix.androidcore.engine.article;

public enum ArticleEventField {
    START("start"),
    END("end"),
    LOCATION("location"),
    EVENT_DATE("eventDate");

    public final String value;

    ArticleEventField(String value) {
        this.value = value;
    }
}
