/*
 * A suspend job that, inside coroutineScope, creates a new view model and calls
 * handleSelectForArticleSelectorId on it with the stored data string, the screen context and the
 * view.
 */
package app.navbar

import android.view.View
import app.content.handleSelectForArticleSelectorId
import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SelectArticleCoroutine(private val context: ScreenContext, private val v: View, private val data: String) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
	coroutineScope {
		context.createViewModel().handleSelectForArticleSelectorId(data, context, v)
	}
	}
}
