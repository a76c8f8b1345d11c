/*
 * Submits a poll answer taken from a JSON-style content map: it reads formId and answerId from the
 * request object, finds the matching poll insert for the article, and submits the answer while the
 * loading flag is set.
 */
package app.article3

import android.util.Log
import app.context.ArticleContext
import app.survey.ui.PollInsert
import json.getJsonValue

class SubmitPollAnswer(
    private val content: Map<String, Any?>,
    private val article: ArticleContext
) {
    suspend operator fun invoke() {
        // A missing request object, a missing or non-integer id, or a form that is not a
        // PollInsert ends the call without doing anything.
        @Suppress("UNCHECKED_CAST")
        val requestParameters = content.getJsonValue("request", false)
            .asType(Map::class.java, true) as Map<String, Any?>? ?: return
        val formId = requestParameters.getJsonValue("formId", false).asInt() ?: return
        val answerId = requestParameters.getJsonValue("answerId", false).asInt() ?: return
        val formModel = article.insertFinder.findFormSuite(formId, article)
        val pollFormModel = formModel as? PollInsert ?: return
        // The flag is cleared in finally, so it resets whether submission or refresh succeeds or
        // throws; errors from either step are only logged.
        article.applicationModel.loadingState.set(true)
        try {
            pollFormModel.submit(answerId)
            try {
                // Polls are inserts of the schedule: refreshing it brings the new results.
                article.applicationModel.refreshSchedule()
            } catch (throwable: Throwable) {
                Log.e("ArticleNativeActions", "Error submitting poll", throwable)
            }
        } catch (throwable: Throwable) {
            Log.e("ArticleNativeActions", "Error submitting poll", throwable)
        } finally {
            article.applicationModel.loadingState.set(false)
        }
    }
}
