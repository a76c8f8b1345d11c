package app.messenger

import android.util.Log
import app.channel.CollectionProfiles
import com.renmetix.androidcore.engine.messenger.json.Message

/**
 * Every failure here is logged and swallowed, so callers never see an exception from storing a
 * message.
 */
suspend fun MessengerClient.storeMessage(message: Message) {

    try {
        // A message without a conversation id is dropped silently.
        val conversationId = message.conversation ?: return



        // we expect the conversation to exist
        if (!database.conversationDao().existsById(conversationId)) {
            // we may have missed conversations
            refreshConversations()
            return
        }

        val conversation = database.conversationDao().getConversationById(conversationId) ?: return
        val sender = message.from ?: return
        val collectionId = conversation.profileCollectionId

        // make sure that we have the profile of the sender
        // stored in this section profile collection
        if (!database.profileDao().hasContact(sender)) {
            // Unknown senders are fetched from the server; known ones only need linking to this
            // collection.
            refreshConversationProfiles(mapOf(collectionId to listOf(sender)))
        } else if (!database.profileDao().isContactLinked(sender, collectionId)) {
            database.collectionProfilesDao().insert(CollectionProfiles(collectionId, sender))
        }

        // we don't expect this message be already stored, but we are not sure
        // let's not do work for nothing
        if (database.messageDao().hasProfile(message.id)) return

        // and now we store the message
        storeConversationMessages(conversation, listOf(message), false)
        // we may have to update the date in the conversation
        val chatLastModified = database.messageDao().getLastUpdated(conversation.id)
        // Only when the stored chat date differs from the conversation's latest date is the
        // conversation rewritten, with the unread count raised by one.
        if (chatLastModified != conversation.latestMessageDate) {
            // negative counts are treated as zero
            val numberOfNewMessages = if (conversation.numberOfNewMessages >= 0) conversation.numberOfNewMessages else 0
            database.conversationDao().updateConversations(listOf(
                conversation.copy(
                    latestMessageDate = chatLastModified,
                    numberOfNewMessages = numberOfNewMessages + 1
                ))
            )
        }

    } catch (t: Throwable) {
        Log.e("MessengerClient", "Error storing message", t)
    }


}
