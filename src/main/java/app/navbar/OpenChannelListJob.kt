/*
 * Outer job for channel ordering. It runs OpenChannelListInnerJob inside coroutineScope, so the
 * call returns only after the inner job and any children finish, and their failures propagate. The
 * caller's scope argument is ignored; the inner job receives the new scope.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import android.view.View
import kotlinx.coroutines.coroutineScope

class OpenChannelListJob(
    private val context: ScreenContext,
    private val view: View,
    private val options: Map<String, Any?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Wraps the bundle navigation inner job in coroutineScope; options pass through unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        coroutineScope(OpenChannelListInnerJob(context, view, options))
}
