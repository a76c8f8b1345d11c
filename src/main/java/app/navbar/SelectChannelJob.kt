/*
 * Gives callers one suspending call for channel selection: coroutineScope waits for
 * SelectChannelInnerJob and any children it launches, and cancels them all if one fails.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import android.view.View
import kotlinx.coroutines.coroutineScope

class SelectChannelJob(
    private val context: ScreenContext,
    private val view: View,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the inner job inside coroutineScope; the result is the inner job's result.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        coroutineScope(SelectChannelInnerJob(context, view, text))
}
