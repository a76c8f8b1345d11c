/*
 * Runs the welcome button's click as a suspend block, asking the screen context's view model to
 * open the messenger for the clicked view.
 */
package app.navbar

import android.view.View
import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// WelcomeButton
class WelcomeButtonClickCoroutine(private val context: ScreenContext, private val v: View) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
	coroutineScope {
		context.createViewModel().openMessenger(v, context, null)
	}
	}
}
