/*
 * Enumerates article action identifiers, pairing each constant with the camel-case string kept in
 * its value field.
 */
package com.renmetix.androidcore.engine.article;

public enum ArticleAction {
    PRINT("print"),
    MEDIA_ITEM_CLICKED("mediaItemClicked"),
    OPEN_IMAGE_URL("openImageUrl"),
    NATIVE_ACTION("nativeAction");

    public final String value;

    ArticleAction(String value) {
        this.value = value;
    }
}
