package app.navbar

import android.view.View
import scope.runContextual

class BarButtonCreate14Job(
    private val barButton: BarButtonCreate,
    private val view: View,
    private val text: String
) : Job {
    /**
     * Runs the inner job inside runContextual; the result is the inner job's result.
     */
    override suspend fun invoke() =
        runContextual {
            BarButtonCreate14InnerJob(barButton, view, text).invoke()
        }
}
