/*
 * Suspend body that opens the channel order screen. It creates a view model from the screen
 * context and calls openChannelOrder with the clicked view, that same context as parent, and the
 * options. The passed scope is not used.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import android.view.View

class OpenChannelListInnerJob(
    private val context: ScreenContext,
    private val view: View,
    private val options: Map<String, Any?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Builds a fresh view model, then navigates with the options map passed in as-is.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val navigation = context.createViewModel()
        navigation.openChannelOrder(view, context, options)
    }
}
