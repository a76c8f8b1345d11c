/*
 * Submits one poll answer while the table's loading flag is set. The steps run in order: submit,
 * show a thank-you dialog, refresh the schedule, and then, only when titles are shown, reload the
 * poll and switch to results. Any `Throwable` on the way is logged and shown as an error dialog,
 * and the steps after the failing one are skipped.
 */
package app.forms.polls

import android.util.Log
import alerts.AlertParams
import app.survey.ui.PollInsert
import app.ui.setValueSafely

class SubmitAnswerAction(private val table: PollQuestionsTable, private val answerIndex: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        table.loading.setValueSafely(true)
        try {
            table.poll.submit(answerIndex)
            table.context.alertDialogController.showMessageDialog(
                AlertParams.formThanks(table.strings),
                null)
            table.context.applicationModel.refreshSchedule()
            // With titles hidden, the table stays in button mode after a successful vote.
            if (!table.hideTitles) {
                (table.context.insertFinder.findMatchingInsert(table.poll) as? PollInsert)?.let {
                    table.poll = it
                }
                table.refreshItems(true)
            }
        } catch (e: Throwable) {
            Log.e("PollQuestionsTable", "Error submitting answer", e)
            table.context.alertDialogController.showMessageDialog(
                AlertParams.unknownError(table.strings),
                null)
        } finally {
            // This runs in `finally` so the spinner clears after both success and failure.
            table.loading.setValueSafely(false)
        }
    }
}
