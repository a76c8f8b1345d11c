package app.messenger

import android.util.Log

suspend fun loadConversations(client: MessengerClient) {
    try {
        // A null response or an empty list returns early, so stored conversations are not removed
        // when nothing came back.
        val conversationsResponse = client.messengerService.getConversations(null) ?: return
        val conversations = conversationsResponse.conversations
        if (conversations.isNullOrEmpty()) return
        client.storeConversationsResponse(
            response = conversations,
            removeUnmatched = true,
            null,
            ignorePin = true
        )
    } catch (e: Throwable) {
        // Any failure is logged and swallowed, so callers never see an exception from this
        // refresh.
        Log.e("MessengerClient", "Error loading conversations", e)
    }
}
