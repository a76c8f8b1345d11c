package app.navbar

import android.view.View
import kotlinx.coroutines.coroutineScope

/**
 * Throws if item is null, so only call this on buttons built with an item.
 */
suspend fun BarButton.IconButton.btnClickCoroutine(v: View)  {
	coroutineScope {
		item!!.createViewModel().openNotificationCenter(v, item)
	}
}
