/*
 * Enumerates article bridge method names; each constant's value holds the method name as a
 * camel-case string.
 */
package com.renmetix.androidcore.engine.article;

public enum ArticleBridgeMethod {
    LOCALIZE("localize"),
    GET_POLL_HTML("getPollHtml"),
    SUBMIT_POLL_ANSWER("submitPollAnswer"),
    GET_RELATED_ARTICLES_HTML("getRelatedArticlesHtml");

    public final String value;

    ArticleBridgeMethod(String value) {
        this.value = value;
    }
}
