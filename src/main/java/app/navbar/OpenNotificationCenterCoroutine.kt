/*
 * Suspend task for the notification button. Inside a fresh coroutineScope it creates a view model
 * from the context and opens the notification center for the view, returning only when that scope
 * completes; the passed scope is not used.
 */
package app.navbar

import android.view.View
import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Opens the notification center with the button's screen context as parent.
 */
class OpenNotificationCenterCoroutine(private val context: ScreenContext, private val v: View) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
	coroutineScope {
		context.createViewModel().openNotificationCenter(v, context)
	}
	}
}
