/*
 * Seven constants whose snake_case strings serve as their keys through Keyed.
 */
package com.renmetix.androidcore.content.reporter;

import app.table.Keyed;

public enum ReporterField implements Keyed {
    TITLE("title"),
    SOURCE("source"),
    PUBLICATION_DATE("publication_date"),
    IMAGE("image"),
    MEDIA("media"),
    TAGS("tags"),
    CONTENT("content");

    public final String value;
    ReporterField(String value) {
        this.value = value;
    }

    /**
     * Returns value unchanged, so keys stay distinct only while the constants' strings do.
     */
    @Override
    public String getKey() {
        return value;
    }

}
