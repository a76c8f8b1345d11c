package app.navbar

import android.view.View
import app.context.ProfileContext
import kotlinx.coroutines.CoroutineScope

suspend fun BarButton.ConversationBar.clickCoroutine(v: View) {
	// Picks the first participant who is not the current user; with no current user, the first
	// participant. Nothing happens if the list is null or empty.
	conversation.participants.value?.firstOrNull {
		val currentUser = conversation.rootContext.currentState
		currentUser == null || it.uid != currentUser.uid
	}?.let { p ->
		val profile = ProfileContext(p, conversation)
		conversation.createViewModel().handleSelect(profile, v, true)
	}
}

/** The click on a personal conversation's bar (AvatarBinding2 launches it): opens the other participant's profile. */
class ConversationBarClickCoroutine(private val bar: BarButton.ConversationBar, private val view: View) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) = bar.clickCoroutine(view)
}
