/*
 * Sends a channel insert to the survey or poll opener on ContentNavigation, chosen by its runtime
 * type.
 */
package app.content

import android.util.Log
import android.view.View
import app.context.ChannelContext
import app.insert.Insert
import app.survey.ui.PollInsert
import app.survey.ui.SurveyInsert

class ChannelInsertCoroutine(
    private val insert: Insert,
    private val navigation: ContentNavigation,
    private val channel: ChannelContext,
    private val view: View,
) {
    /**
     * The return type is Any because the branches return different types, and any other insert
     * only logs an error.
     */
    operator fun invoke(): Any =
        when (insert) {
            is SurveyInsert -> navigation.openSurvey(insert, channel, view)
            is PollInsert -> navigation.openPoll(insert, channel, view)
            else -> Log.e("ContentNavigation", "Insert not supported on thumb")
        }
}
