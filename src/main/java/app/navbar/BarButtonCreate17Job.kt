package app.navbar

import android.view.View
import scope.runContextual

class BarButtonCreate17Job(
    private val barButton: BarButtonCreate,
    private val view: View,
    private val options: Map<String, Any?>
) : Job {
    /**
     * Wraps the bundle navigation inner job in runContextual; options pass through unchanged.
     */
    override suspend fun invoke() =
        runContextual {
            BarButtonCreate17InnerJob(barButton, view, options).invoke()
        }
}
