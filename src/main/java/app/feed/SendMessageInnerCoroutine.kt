package app.feed

import android.util.Log
import alerts.AlertDialogController
import alerts.AlertParams
import app.article.Conversation2
import app.articleimages.MessengerWorker
import app.renmetix.RenmetixComponent
import app.messenger.MessengerRequestException
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ConversationViewModel.createConversation(): Conversation2 {
    // Any failure of the create request is rethrown wrapped
    try {
        val messenger = chatContext.getMessengerClient()
        return messenger.createNewPersonalConversation(chatContext.conversation)
    } catch (error: Throwable) {
        throw MessengerRequestException(error)
    }
}

private fun ConversationViewModel.showSendError() {
    AlertDialogController.showMessageDialog(
        router = chatContext.getRouter(),
        AlertParams.factory.create(
            strings = chatContext.getStrings(),
        )
    )
}

internal suspend fun ConversationViewModel.sendMessageInnerCoroutine(
    text: String,
) {
    // Every failure below is logged and shown as a dialog; nothing is rethrown to the caller.
    try {
        // Create conversation if it's a draft
        val someConversation = if (chatContext.isDraft()) {
            createConversation()
        } else {
            null
        }

        // Only a message held in originalMessageSource becomes a reply; otherwise replyToMessage
        // stays null.
        val replyToMessage = originalMessageSource.value?.second?.let { originalMessage ->
            val replyPayload = mapOf(
                "id" to originalMessage.getId(),
                "fromId" to originalMessage.getFromId(),
                "message" to originalMessage.getMessage(),
                "attachments" to originalMessage.getAttachments()
            )
            RenmetixComponent.toJson(mapOf("replyToMessage" to replyPayload))
        }

        // Prepare new message data
        val newMessageBody = NewMessageBody(
            message = text,
            replyToMessage = replyToMessage,
            attachments = inputState.getValue()?.let { inputAttachments ->
                RenmetixComponent.toAttachmentList(map = inputAttachments)
            }
        )

        // Send message
        val currentUserId = chatContext.getUserSession()?.getUid()
        // With no signed-in user the message is silently not enqueued, yet the input state below
        // is still cleared.
        if (currentUserId != null) {
            val messengerWorker = MessengerWorker.companion
            // Prefers the newly created conversation's id, falling back to the current one.
            val sourceConversationId = someConversation?.getId() ?: chatContext.conversation.getId()

            messengerWorker.enqueueMessage(
                newMessageBody,
                sourceConversationId,
                currentUserId,
                chatContext.getRootContext(),
            )
        }

        // Update conversation state
        someConversation?.also { conversation ->
            chatContext.conversation = conversation
            chatContext.conversationMutable.setValueSafely(conversation)
        }

        // Clears the reply target, title and attachments so the next message starts empty.
        originalMessageSource.setValueSafely(null)
        title.setValueSafely(null)
        inputState.update(attachments = null)
    } catch (error: Throwable) {
        Log.e("ConversationModel", "Error sending message", error)
        // The dialog is shown on the main dispatcher because the failure may arrive on a
        // background thread.
        withContext(Dispatchers.Main) {
            showSendError()
        }
    }
}
