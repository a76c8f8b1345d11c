/*
 * Keeps the local notification store in step with the server and reports reads to analytics.
 * refreshNotifications runs under a mutex: it fetches the list and skips storing when the hashed
 * response matches the previous one. Otherwise it marks vanished rows deleted, inserts new ones,
 * asks the timeline client for articles per channel and calls the delete endpoint. In either case
 * it then cancels system notifications. Each mark-as-read method selects rows from the DAO and
 * hands them to persistNotifications, which rewrites them with a flag set to true and queues an
 * analytics event listing their ids.
 */
package notifications.content

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.article.NotificationItem
import app.net.ServiceFactory
import app.article.dao.hash
import app.core.PluginEngine
import json.getJsonValue
import app.timeline.TimelineClient
import analytics.Analytics
import analytics.AnalyticsEventData
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.notifications.content.json.ContentNotification
import com.ortec.ess7.R
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.TimeZone

class NotificationCenterClient(
    serviceFactory: ServiceFactory, private val database: CoreDatabase,
    private val repository: TimelineClient, private val analytics: Analytics, private val context: Context
) {

    /**
     * The DAO is created on first use, not when the client is constructed.
     */
    private val daoLazy = lazy { database.notificationDao() }
    fun getDao() = daoLazy.value

    private val apiFactory = serviceFactory
    private fun createApi(): NotificationCenterApi {
        // The base URL is read on every call, so a changed configuration applies to the next
        // request; a null base URL throws here, which refreshNotifications catches and logs.
        val build = PluginEngine.from(context).preferences.getConfiguration().baseUrl!!
        return apiFactory.createService(build, NotificationCenterApi::class.java)
    }

    private val syncMutex = Mutex()
    /**
     * Holds the hash of the last processed response, not the response itself.
     */
    var lastResponse: String? = null

    /**
     * Failures are only logged, so a refresh still records the response hash even when the delete
     * call fails.
     */
    private suspend fun sendAck() {
        try {
            createApi().deleteNotifications()
        } catch (e: Throwable) {
            Log.e("NotificationCenter", "ACK ERROR", e)
        }
    }

    /**
     * Builds a map from article id to distinct channel ids over stored messages whose article is
     * not liked. For example, messages (article 5, channel 2), (5, 2), (5, 3) and (7, no channel)
     * give {5: [2, 3], 7: []}.
     */
    private suspend fun groupNotificationsByArticle() {
        val agg = mutableMapOf<Long, MutableList<Long>>()
        getDao().getAllMessagesOrdered().filterNot { database.articleDao().isArticleLiked(it.articleId!!) }.forEach {
            if (!agg.containsKey(it.articleId!!)) {
                agg[it.articleId] = mutableListOf()
            }
            val channelId = it.channelId
            if (channelId != null) {
                agg[it.articleId]?.let { articleList ->
                    if (!articleList.contains(channelId.toLong())) {
                        articleList += channelId.toLong()
                    }
                }
            }
        }
        if (agg.isNotEmpty()) {
            repository.downloadChannelArticles(agg.mapValues { it.value })
        }
    }

    /**
     * Example: stored ids {1, 2} and response ids {2, 3} mark 1 deleted, insert 3 and leave 2
     * alone; notifications for which fromNotification returns null are dropped.
     */
    private suspend fun storeNotifications(notifications: List<ContentNotification>) {
        val storedIds = database.notificationDao().getAllIds()
        // stored notifications that are no longer in the response
        val existingIds = storedIds.filter { id -> notifications.none { it.id == id } }
        // notifications that are not stored yet
        val newNotifications = notifications.filter { it.id !in storedIds }
        val newNotificationItems =
            newNotifications.mapNotNull { iNotification -> NotificationItem.fromNotification(iNotification) }
        // Marking and inserting run in one transaction so both commit together or not at all.
        database.withTransaction {
            getDao().markDeleted(existingIds)
            getDao().insertMessages(newNotificationItems)
        }
    }


    /**
     * Runs on the IO dispatcher; an empty list returns before any database or analytics work.
     */
    private suspend fun persistNotifications(notifications: List<NotificationItem>) = withContext(Dispatchers.IO) {
        if (notifications.isEmpty()) {
            return@withContext
        }
        // Each row is copied with its sixth constructor argument set to true and all other fields
        // kept.
        getDao().updateMessages(notifications.map {
            NotificationItem(
                it.id,
                it.type,
                it.cdate,
                it.channelId,
                it.articleId,
                true,
                it.data,
                it.aggregation,
                it.count
            )
        })
        // Each id is followed by any ids in its aggregation's "notifications" array, so id 10 with
        // [11, 12] yields [10, 11, 12].
        val packedNotificationIds = notifications.flatMap { notification ->
            mutableListOf(notification.id).apply {
                val agg = notification.aggregation?.getJsonValue("notifications", false)?.asType(List::class.java, false)
                if (agg != null) {
                    addAll(agg as List<Long>)
                }
            }
        }
        try {
            // "tz" is the negated offset in minutes: a +2 h zone gives 7,200,000 / 60000 = 120,
            // written as -120. A failure here is logged after the rows are already updated.
            analytics.add(
                AnalyticsEventData(
                    0, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${-(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000)},
    "deployType": "production",
    "msgtype": "readNotifications",
    "online": "{online}",
${
                        """
                        "data": {
                          "readIds": $packedNotificationIds
                        }
                        """.trimIndent().prependIndent("    ")
                    }
  }
""".trimIndent()
                ), true
            )
        } catch (e: Throwable) {
            Log.e("NotificationCenter", "Error syncing events", e)
        }
    }

    suspend fun markAllNotificationsAsRead() {
        persistNotifications(getDao().getAllMessages())
    }

    suspend fun markArticleNotificationsForArticleAsRead(articleId: Long) {
        persistNotifications(getDao().getPendingMessages(articleId))
    }

    suspend fun markCommentRelatedNotificationsForArticleAsRead(articleId: Long) {
        persistNotifications(getDao().getMessagesAfter(articleId))
    }

    suspend fun markNewArticleNotificationsForChannelAsRead(channelId: Long) {
        persistNotifications(getDao().getUnreadNewArticles(channelId))
    }

    suspend fun markNotificationsByIdAsRead(ids: List<Long>) {
        persistNotifications(database.notificationDao().getMessagesByIds(ids))
    }

    /**
     * A tapped push: the notification it carries (its "latestNotification" JSON, as
     * ContentNotificationsManager reads it) is marked as read; a push without one changes nothing.
     */
    suspend fun onPushOpened(data: Map<String, String>) {
        val notification = data["latestNotification"]?.let { latestJson ->
            runCatching { json.JsonKt.moshi().adapter(ContentNotification::class.java).fromJson(latestJson) }.getOrNull()
        } ?: return
        markNotificationsByIdAsRead(listOf(notification.id))
    }

    private suspend fun locked(block: suspend () -> Unit) {
        syncMutex.withLock { block() }
    }

    /**
     * The lock covers the whole refresh, so concurrent calls run one after another.
     */
    suspend fun refreshNotifications(cancelExisting: Boolean = true) = locked {
        try {
            // A null response returns at once, without cancelling any notifications.
            val response = createApi().getNotifications() ?: return@locked
            val responseHashged = hash(response.toString())
            // An unchanged response skips storing but still reaches the cancellation step.
            if (responseHashged == lastResponse) {
                Log.i("NotificationCenter", "Same notificationsresponse...")
            } else {
                storeNotifications(response.notifications)
                groupNotificationsByArticle()
                sendAck()
                lastResponse = responseHashged
            }
            if (cancelExisting)
                try {
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                        cancel(-1384138496)
                        // These two ids are the hash codes of the channel id strings.
                        cancel(context.getString(R.string.comments_notification_channel_id).hashCode())
                        cancel(context.getString(R.string.notification_center_channel_id).hashCode())
                    }
                } catch (throwable: Throwable) {
                    Log.w("NotificationsManager", "Error cancelling notification center notifications", throwable)
                }
        } catch (e: Throwable) {
            // Any failure is logged; if storing fails, lastResponse keeps its old value and the
            // same response is processed again next time.
            Log.e("NotificationCenter", "Error loading content notifications", e)
        }
    }
}
