/*
 * Holds the screen context, view and selector text until invoked; SelectChannelJob runs it inside
 * coroutineScope.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import android.view.View
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.content.handleSelectForChannelSelectorId

class SelectChannelInnerJob(
    private val context: ScreenContext,
    private val view: View,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The view model is created before switching context, so only the channel selection runs on
     * Dispatchers.IO.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends this job until the selection on Dispatchers.IO returns, then
        // resumes on the caller's dispatcher, so callers see the selection finished before they go
        // on.
        val navigation = context.createViewModel()

        // Channel selection by the given text runs inside the Dispatchers.IO context, not the caller's.
        withContext(Dispatchers.IO) {
            navigation.handleSelectForChannelSelectorId(text, context, view)
        }
    }
}
