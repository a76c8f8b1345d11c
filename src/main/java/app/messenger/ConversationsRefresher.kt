/*
 * Fetches all conversations from the messenger service and stores them with forced update and
 * profile updates. A null or empty result is skipped, and any thrown error is logged, not
 * rethrown.
 */
package app.messenger

import android.util.Log

suspend fun loadConversations(client: MessengerClient) {
    try {
        val conversationsResponse = client.getMessengerService().getConversations(null) ?: return
        val conversations = conversationsResponse.conversations
        if (conversations.isNullOrEmpty()) return
        client.storeConversationsResponse(
            conversationsResponse = conversations,
            forceUpdate = true,
            profileCollectionId = null,
            updateProfiles = true
        )
    } catch (e: Throwable) {
        Log.e("MessengerClient", "Error loading conversations", e)
    }
}
