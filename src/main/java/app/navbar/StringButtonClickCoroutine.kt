package app.navbar

import android.view.View
import kotlinx.coroutines.coroutineScope

suspend fun StringButton.clickCoroutine(v: View) {
	// Throws if item is null.
	val screenContext = item!!
	
	coroutineScope {
		screenContext.createViewModel().setArticle(screenContext, v, data)
	}
}
