/*
 * Dispatches a bridge call from the article web view, by its actionType, to the poll, localisation
 * or related-articles code, and returns the answer string, or null when the action has none.
 */
package app.article3

import app.context.ArticleContext
import com.renmetix.androidcore.engine.article.ArticleBridgeMethod
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Maps a web view bridge request to an answer; an unknown or missing "actionType" yields null
 * rather than an error.
 */
suspend fun executeNativeAction(articleContext: ArticleContext, payload: Map<String, Any?>): String? {
    val actionName = payload.getJsonValue("actionType").asType(String::class.java, true)
    // Matches the payload's action name against each ArticleBridgeMethod value string; the first
    // match wins.
    val actionType = ArticleBridgeMethod.values().firstOrNull { it.value == actionName } ?: return null
    return when (actionType) {
        ArticleBridgeMethod.GET_POLL_HTML ->
            // The poll body has no suspension points; it runs on IO like the other lookups.
            withContext(Dispatchers.IO) { PollHtmlContinuation(payload, articleContext, null).invokeSuspend(Unit) as String? }
        // The poll answer is submitted on the IO dispatcher, and this action always answers null.
        ArticleBridgeMethod.SUBMIT_POLL_ANSWER -> withContext(Dispatchers.IO) {
            SubmitPollAnswer(payload, articleContext)()
            null
        }
        // Answered inline without switching dispatcher, since it only reads article strings. A key
        // missing from the article strings falls back to the default (English) strings; a missing
        // "request.translateKey" returns null.
        ArticleBridgeMethod.LOCALIZE ->
            payload.getJsonValue("request.translateKey").asType(String::class.java, true)?.let { articleContext.strings.lookup(it) }
        // Related articles HTML is built off the calling thread, on IO.
        ArticleBridgeMethod.GET_RELATED_ARTICLES_HTML ->
            withContext(Dispatchers.IO) { RelatedArticlesHtmlBuilder(articleContext).build() }
    }
}
