/*
 * Handles the inline-reply action from a chat notification. It reads the typed text from the
 * RemoteInput results and the conversation and sender ids from the intent extras. Only when all
 * three are present does it start a coroutine. That coroutine queues the message through
 * MessengerWorker and then shows the conversation's chat notification again, with no message or
 * data.
 */
package com.renmetix.androidcore.engine.messenger

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.articleimages.MessengerWorker
import app.notifications2.MessengerNotificationsManager
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ReplyMessageBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or any action other than "reply_action", is ignored.
        if (intent != null && intent.action == "reply_action") {
            val remoteInputResults = RemoteInput.getResultsFromIntent(intent)
            val message = remoteInputResults?.getCharSequence("key_text_reply")?.toString()
            val cid = intent.getStringExtra("CONVERSATION_ID")
            val uid = intent.getStringExtra("SENDER_ID")

            // If the reply text or either id is missing, nothing is queued and the notification is
            // left unchanged.
            if (message != null && cid != null && uid != null) {
                // The work runs off the main thread; a SupervisorJob is added to the coroutine context as it
                // stands.
                CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
                    // A null context ends the coroutine before anything is queued or shown.
                    val ctx = context ?: return@launch
                    val messageBody = NewMessageBody(
                        message = message
                    )
                    MessengerWorker.enqueueMessagePost(messageBody, cid, uid, ctx)
                    val notificationsManager = MessengerNotificationsManager(ctx)
                    // This runs only after the post has been enqueued, so the refreshed
                    // notification follows the queued reply.
                    notificationsManager.showChatNotification(
                        message = null,
                        data = null,
                        conversationId = cid
                    )
                }
            }
        }
    }
}
