/*
 * Sends a typed message. If the chat is a draft, it first creates the personal conversation. It
 * then builds a body holding the text, an optional reply reference serialized to JSON meta, and an
 * optional picked image as a local attachment, and queues the post through MessengerWorker. After
 * queuing, it installs the created conversation and clears the reply source, title and picked
 * image. Any error is logged and reported in a generic error dialog on the main thread.
 */
package app.feed

import android.util.Log
import alerts.AlertDialogController
import alerts.AlertParams
import app.article.Conversation2
import app.articleimages.MessengerWorker
import app.net.rethrow
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import json.moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ConversationViewModel.createConversation(): Conversation2? {
    // Any failure of the create request is rethrown wrapped
    return rethrow {
        val messenger = chatContext.applicationModel.alertsModel
        messenger.createNewPersonalConversation(chatContext.conversation)
    }
}

private fun ConversationViewModel.showSendError() {
    chatContext.alertDialogController.showMessageDialog(
        AlertParams.unknownError(chatContext.strings),
        null
    )
}

internal suspend fun ConversationViewModel.sendMessageInnerCoroutine(
    text: String,
) {
    try {
        // Create conversation if it's a draft
        val someConversation = if (chatContext.isDraft()) {
            createConversation()
        } else {
            null
        }

        // The first element of the reply source becomes meta shaped as {"replyToMessage": {"id",
        // "fromId", "message", "attachments"}}; with no reply, meta stays null.
        val replyToMessage = originalMessageSource.value?.first?.let { originalMessage ->
            val replyPayload = mapOf(
                "id" to originalMessage.id,
                "fromId" to originalMessage.fromId,
                "message" to originalMessage.message,
                "attachments" to originalMessage.attachments
            )
            moshi.adapter(Map::class.java).toJson(mapOf("replyToMessage" to replyPayload))
        }

        // Prepare new message data
        val newMessageBody = NewMessageBody(
            message = text,
            meta = replyToMessage,
            attachments = inputState.uri.get()?.let { imageUri ->
                // The picked image goes as a local attachment that the POST_MESSAGE worker uploads.
                listOf(mapOf("type" to "img", "url" to imageUri.toString(), "isLocal" to true, "deleteMediaAfterUpload" to inputState.flag))
            }
        )

        // Send message
        val currentUserId = chatContext.currentState?.uid
        // Without a current uid nothing is queued, yet the clearing steps below still run.
        if (currentUserId != null) {
            val messengerWorker = MessengerWorker.Companion
            // The id of the newly created conversation wins over the draft's own id, so the post
            // targets the real conversation.
            val sourceConversationId = someConversation?.id ?: chatContext.conversation.id

            messengerWorker.enqueueMessagePost(
                newMessageBody,
                sourceConversationId,
                currentUserId,
                chatContext.rootContext.source.app.appContext,
            )
        }

        // Update conversation state
        someConversation?.also { conversation ->
            chatContext.conversation = conversation
            // Both the plain field and the observable holder are updated, so direct readers and
            // observers see the same conversation.
            chatContext.conversationMutable.setValueSafely(conversation)
        }

        // Clearing runs only after the steps above succeed; on an error the reply, title and image
        // stay set.
        originalMessageSource.setValueSafely(null)
        title.setValueSafely(null)
        inputState.uri.set(null)
    } catch (error: Throwable) {
        Log.e("ConversationModel", "Error sending message", error)
        // The dialog call is switched to the main dispatcher, whichever dispatcher the send ran
        // on.
        withContext(Dispatchers.Main) {
            showSendError()
        }
    }
}
