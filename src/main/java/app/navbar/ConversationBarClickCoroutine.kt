package app.navbar

import android.view.View
import app.context.ProfileContext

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
