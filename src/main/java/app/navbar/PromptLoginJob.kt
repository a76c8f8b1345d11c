/*
 * A suspend job that, when invoked, reads the screen context's application model and calls its
 * promptLogin, returning once that call returns.
 */
package app.navbar

import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
class PromptLoginJob(
    private val context: ScreenContext
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs directly, with no coroutineScope wrapper, unlike the other jobs shown here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val model = context.applicationModel
        // Called with its single optional argument left at the default
        model.promptLogin()
    }
}
