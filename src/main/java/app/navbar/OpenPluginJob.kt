/*
 * Runs OpenPluginInnerJob inside coroutineScope, which suspends until the inner job and its
 * children complete and rethrows their failure. The caller's scope argument is ignored, and the
 * inner job gets the new scope.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import android.view.View
import kotlinx.coroutines.coroutineScope
import plugin.Plugin

class OpenPluginJob(
    private val context: ScreenContext,
    private val plugin: Plugin,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    /**
     * Wraps the plugin-opening inner job in coroutineScope before it runs.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        coroutineScope(OpenPluginInnerJob(context, plugin, view))
}
