package app.navbar

import android.view.View
import kotlinx.coroutines.coroutineScope

// WelcomeButton
suspend fun BarButton.WelcomeButton.clickCoroutine(v: View) {
	coroutineScope {
		item.createViewModel().openMessenger(v, item, null)
	}
}
