/*
 * Suspend body that opens a plugin. It creates a view model from the screen context and calls
 * openPlugin with the plugin and the clicked view. The passed scope is not used.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import android.view.View
import plugin.Plugin

class OpenPluginInnerJob(
    private val context: ScreenContext,
    private val plugin: Plugin,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    /**
     * A new view model is created on each call and is never reused across calls.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val navigation = context.createViewModel()
        navigation.openPlugin(plugin, view)
    }
}
