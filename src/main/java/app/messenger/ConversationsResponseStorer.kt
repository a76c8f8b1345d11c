/*
 * Applies a conversation sync to the database: it inserts the pair's first list, updates its
 * second, and inserts the message list. When the flag is set, it deletes the profile collections
 * of the given conversations that have no match in ignorePin. Each write is skipped when its input
 * is empty.
 */
package app.messenger

import app.article.Message2
import app.article.Conversation2
import com.renmetix.androidcore.engine.messenger.json.Conversation

suspend fun storeConversationsResponse(
    client: MessengerClient,
    conversations: Pair<List<app.article.Conversation2>, List<app.article.Conversation2>>,
    removeUnmatched: List<Message2>,
    existing: Boolean,
    removeExisting: List<app.article.Conversation2>,
    ignorePin: List<Conversation>
) {

    if (conversations.first.isNotEmpty()) {
        client.database.conversationDao().insertConversations(
            conversations.first
        )
    }

    if (conversations.second.isNotEmpty()) {
        client.database.conversationDao().updateConversations(
            conversations.second
        )
    }

    if (removeUnmatched.isNotEmpty()) {
        client.database.messageDao().insertProfiles(removeUnmatched)
    }

    if (existing) {
        // Conversations whose id appears in ignorePin keep their collections.
        val remove: List<Long> = removeExisting.filter {
            ignorePin.none { f -> f.id == it.id }
        }.map { it.profileCollectionId }
        if (remove.isNotEmpty()) {
            client.database.profileCollectionDao().deleteCollectionsByIds(remove)
        }
    }
}
