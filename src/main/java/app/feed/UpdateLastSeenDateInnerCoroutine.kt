/*
 * Marks the shown conversation as seen when a message with a new date arrives. After a one-second
 * delay it passes the conversation, with its new-message count zeroed, to the DAO. It then records
 * a conversation-seen analytics event stamped with the latest message date, formatted in UTC.
 */
package app.feed

import android.util.Log
import app.article.Message2
import analytics.AnalyticsEventBuilder
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal suspend fun ConversationViewModel.updateLastSeenDateInnerCoroutine(
    conversation: Message2
) {
    val conv = chatContext.conversationLiveData.value ?: return
    val updatedDate = conversation.cdate
    // Nothing happens when the message date already equals the stored last-seen date.
    if (updatedDate == conv.lastSeenMsgDate) return
    delay(1000L)
    chatContext.database.conversationDao()
        .deleteConversation(conv.copy(numberOfNewMessages = 0))
    // With no latest message date no event is sent, although the DAO call has already run.
    val lastSeenMsgDate = conv.latestMessageDate ?: return
    val dateFormat = SimpleDateFormat(this.dateFormat, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val lastSeenMsgDateFormatted = dateFormat.format(lastSeenMsgDate)

    // Analytics failures are only logged and never reach the caller.
    try {
        val event = AnalyticsEventBuilder.buildConversationSeenEvent(
            conv.id,
            lastSeenMsgDateFormatted,
        )
        val analytics = chatContext.analytics
        analytics.add(event, sync = true)
    } catch (error: Throwable) {
        Log.e("ConversationViewModel", "Error syncing events", error)
    }
}
