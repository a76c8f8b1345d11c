package app.navbar

import android.view.View
import scope.runContextual
import plugin.Plugin

class BarButtonCreate15Job(
    private val barButton: BarButtonCreate,
    private val button: Plugin,
    private val view: View
) : Job {
    /**
     * Wraps the plugin-opening inner job in runContextual before it runs.
     */
    override suspend fun invoke() =
        runContextual {
            BarButtonCreate15InnerJob(barButton, button, view).invoke()
        }
}
