/*
 * Posts a chat message in the background. enqueueMessagePost serializes the body into work input
 * data, stores a local Message2 row keyed by the work request id, and enqueues it as unique work
 * named "POST_MESSAGE". doWork reads the body and conversation id back from that data, uploads
 * local image attachments, rebuilds the body with the uploaded entries and posts it through
 * MessengerClient. The keys "MSG_BODY" and "CONVERSATION_ID" must match on both sides. HTTP errors
 * become a retry for 5xx, a failure carrying ERROR_CODE for 498, and a plain failure for any other
 * code.
 */
package app.articleimages

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.messenger.MessengerClient
import app.core.PluginEngine
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageBodyJsonAdapter
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import app.article.ActorType
import app.article.Message2
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.messenger.uploadImageCoroutine
import json.JsonKt
import json.getJsonValue
import retrofit2.HttpException
import app.html2.MediaType

class MessengerWorker(val context: Context) {

    /**
     * Runs on Dispatchers.IO. Missing or unparseable input returns failure, not retry, because the
     * same input data would come back on every retry.
     */
    suspend fun doWork(params: WorkerParameters): Result {
        return withContext(Dispatchers.IO) {

            val json = params.inputData.getString("MSG_BODY")
                ?: return@withContext Result.failure()

            val messageBody =
                NewMessageBodyJsonAdapter(JsonKt.moshi()).fromJson(json)
                    ?: return@withContext Result.failure()

            val id = params.inputData.getString("CONVERSATION_ID")
                ?: return@withContext Result.failure()

            val component = PluginEngine.from(context)

            val client = MessengerClient(component.preferences, component.serviceFactory, component.database)

            try {

                val attachments = messageBody.attachments

                // Only local images are uploaded; every other attachment is dropped
                val images = if (attachments.isNullOrEmpty()) {
                    null
                } else {
                    attachments.mapNotNull { m ->

                        val mUrl = m.getJsonValue("url").asType(String::class.java, false)
                            ?: return@mapNotNull null

                        val mIsLocal =
                            m.getJsonValue("isLocal").asType(Boolean::class.javaObjectType, false) ?: false

                        if (!mIsLocal) return@mapNotNull null

                        val mType = m.getJsonValue("type").asType(String::class.java, false)
                            ?: return@mapNotNull null

                        val type = MediaType.fromString(mType)

                        if (MediaType.IMAGE == type) {

                            // Defaults to false. It is passed to the upload and also decides
                            // whether the local file is deleted when a message with no text fails.
                            val local =
                                m.getJsonValue("deleteMediaAfterUpload")
                                    .asType(Boolean::class.javaObjectType, false) ?: false

                            try {
                                val uri = Uri.parse(mUrl) ?: return@mapNotNull null

                                val img = uploadImageCoroutine(context, uri, client, id, local)

                                // A null upload result drops this attachment without error.
                                // Otherwise it becomes a map with type "image" and the uploaded
                                // data.
                                img?.let { img ->
                                    mapOf("type" to "image", "data" to img)
                                }
                            } catch (e: Throwable) {
                                Log.e(TAG, "Error uploading media", e)

                                // A message without text cannot be sent without its media
                                if (messageBody.message.isNullOrBlank()) {
                                    Log.e(TAG, "Work ${params.id} failed", e)
                                    if (local) {
                                        Uri.parse(mUrl)?.let {
                                            context.contentResolver.delete(it, null, null)
                                        }
                                    }
                                    // The work id equals the Message2 id written in
                                    // enqueueMessagePost, so this removes the locally stored copy
                                    // of the message.
                                    PluginEngine.from(context).database.messageDao()
                                        .removeProfile(params.id.toString())
                                    // The labelled return leaves the whole withContext block from
                                    // inside the inline mapNotNull lambda, so later attachments
                                    // are not processed and nothing is posted.
                                    return@withContext Result.failure()
                                }
                                // When the message has text, the failed image is dropped and the
                                // message is still sent without it.
                                null
                            }

                        } else {
                            null
                        }
                    }
                }

                val body = NewMessageBody(
                    message = messageBody.message,
                    meta = messageBody.meta,
                    attachments = images
                )
                client.createNewConversationMessage(body, id, params.id)
                Result.success()
            } catch (e: HttpException) {
                Log.e(TAG, "Work ${params.id} failed", e)
                when (e.code()) {
                    in 500..599 -> Result.retry()
                    498 -> Result.failure(
                        Data.Builder().putInt("ERROR_CODE", e.code()).build()
                    )

                    else -> Result.failure()
                }
            }
        }
    }

    companion object {

        private const val TAG = "MessengerWorker"

        suspend fun enqueueMessagePost(
            messageBody: NewMessageBody,
            conversationID: String,
            userID: String,
            context: Context
        ) {

            val component = PluginEngine.from(context)

            val database = component.database

            // Uses the same Moshi adapter that doWork uses to parse the body back.
            val postMessageStr =
                NewMessageBodyJsonAdapter(JsonKt.moshi()).toJson(messageBody)

            val data = Data.Builder()
                .putString("MSG_BODY", postMessageStr)
                .putString("CONVERSATION_ID", conversationID)
                .putString("SENDER_ID", userID)
                .build()

            val request = OneTimeWorkRequestBuilder<CoreWorkManager>()
                .setInputData(data)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000L,
                    TimeUnit.MILLISECONDS
                )
                .addTag("POST_MESSAGE")
                .build()

            // The id is read before enqueueing, so the local row and the running work share one
            // UUID, which doWork later sees as params.id.
            val id = request.getId().toString()
            val now = Date()

            // The message is stored locally before the post is enqueued
            val message = Message2(
                id = id,
                conversationId = conversationID,
                fromId = userID,
                type = ActorType.USER,
                cdate = now,
                message = messageBody.message,
                meta = messageBody.meta,
                attachments = messageBody.attachments?.let { JsonKt.moshi().adapter(List::class.java).toJson(it) },
                status = 0,
                workUUID = request.getId()
            )

            database.messageDao().insertProfiles(listOf(message))

            database.conversationDao().getConversationById(conversationID)?.let {
                val conversation = it.copy(cdate = message.cdate)
                database.conversationDao().deleteConversation(conversation)
            }

            // APPEND_OR_REPLACE chains this post after any pending post, so messages go out in
            // order. If the existing chain has failed or been cancelled, it is replaced, so the
            // new post does not inherit that failure.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("POST_MESSAGE", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }
    }
}
