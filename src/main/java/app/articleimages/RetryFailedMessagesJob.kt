/*
 * Re-sends failed messenger posts. run loads stored messages whose uid matches the id of any given
 * work request. Each one is re-queued through MessengerWorker.enqueueMessagePost with its
 * attachments decoded from JSON, and then every loaded row is deleted.
 */
package app.articleimages

import android.content.Context
import android.util.Log
import androidx.work.WorkInfo
import app.core.PluginEngine
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.squareup.moshi.Types
import json.JsonKt

internal class RetryFailedMessagesJob(
  private val context: Context,
  private val workRequests: List<WorkInfo>
) {
  suspend fun run() {
    val database = PluginEngine.from(context).database
    val failedMessages = database.messageDao()
        .getProfilesByUids(workRequests.map { it.id.toString() })
    // When nothing matches, no log is written and nothing is deleted.
    if (failedMessages.isEmpty()) return
    val attachmentListAdapter = JsonKt.moshi().adapter<List<Map<String, Any?>>>(
        Types.newParameterizedType(MutableList::class.java, MutableMap::class.java))
    Log.i("MessengerWorker",
        "Retry ${failedMessages.size} previously failed message post(s)"
    )
    failedMessages.forEach { failedMessage ->
      failedMessage.message ?: return@forEach
      failedMessage.fromId ?: return@forEach
      val body = NewMessageBody(
          failedMessage.message,
          failedMessage.meta,
          failedMessage.attachments?.let { attachmentListAdapter.fromJson(it) }
      )
      MessengerWorker.enqueueMessagePost(
          body,
          failedMessage.conversationId,
          failedMessage.fromId,
          context
      )
    }
    // Rows are deleted only after all re-queueing, so a throw during decoding or enqueueing leaves
    // them for a later run.
    database.messageDao().deleteProfiles(failedMessages)
  }
}
