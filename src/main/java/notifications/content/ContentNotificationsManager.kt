/*
 * Turns an incoming push message into a system notification. It parses the embedded content
 * notification, asks the local database for a related count on the IO dispatcher, and picks a
 * channel and notification id by notification kind. It then posts a notification whose tap opens
 * CoreActivity with the push payload attached. On Android O and above, the channel is created
 * before each post. cancelNotificationCenterNotifications clears notifications by the same
 * channel-hash ids.
 */
package notifications.content

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.article.NotificationItem
import app.notifications.ArticleNotificationType
import app.notifications.ExternalNotification
import app.notifications.NewCommentNotification
import app.core.PluginEngine
import com.bumptech.glide.Glide
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.engine.notifications.content.json.ContentNotification
import com.ortec.ess7.R
import json.JsonKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.firebase.messaging.RemoteMessage

class ContentNotificationsManager(
    private val context: Context
) {

    /**
     * Returns without posting when the latestNotification key is missing or parsing or mapping
     * yields null. The blocking Glide call further down runs on the caller's dispatcher, not
     * inside the IO block.
     */
    suspend fun showContentNotification(pushNotification: RemoteMessage) {
        val additionalData = pushNotification.data
        val notification = additionalData["latestNotification"]?.let { latestJson ->
            JsonKt.moshi().adapter(ContentNotification::class.java).fromJson(latestJson)
        }?.let { n ->
            NotificationItem.fromNotification(n)
        } ?: return

        val database = PluginEngine.from(context).database
        // Number of related items for this notification; 1 when it cannot be determined
        val count = withContext(Dispatchers.IO) {
            // Only the three article types reach the DAO. Any other type, or a missing id, gives
            // null and so a count of 1.
            when (notification.type) {
                ArticleNotificationType.NEW_ARTICLE -> notification.channelId?.let { sourceChannelId ->
                    database.notificationDao().deleteByIds(
                        listOf(sourceChannelId.toLong())
                    )
                }
                ArticleNotificationType.NEW_COMMENT -> notification.articleId?.let { articleId ->
                    database.notificationDao().countUnreadComments(
                        articleId.toLong()
                    )
                }
                ArticleNotificationType.NEW_COMMENT_REPLY -> notification.articleId?.let { articleId ->
                    database.notificationDao().countUnreadReplies(
                        articleId.toLong()
                    )
                }
                else -> null
            }
        } ?: 1
        val isExternalNotification = notification is ExternalNotification
        val isComment = notification is NewCommentNotification
        // The formatted group text needs a fetched remote config. Without one, the raw message
        // field from the push data is used, and that can itself be null.
        val message = PluginEngine.from(context).remoteConfigClient.lastConfig?.let { session ->
            notification.getTextForGroup(database, session.createFormatter(), count)
        } ?: additionalData["message"]
        val title = additionalData["title"]
        val badge = additionalData["badge"]
        // External is checked before comment here, and the channel creation below uses the same
        // order, so both always agree on the channel.
        val channelId = context.getString(
            when {
                isExternalNotification -> R.string.default_notification_channel_id
                isComment -> R.string.comments_notification_channel_id
                else -> R.string.notification_center_channel_id
            }
        )
        // External and comment notifications take their id from the item, so several can show at
        // once. All others share channelId.hashCode(), so each new notification-center push
        // replaces the previous one.
        val notificationId = if (isExternalNotification || isComment) {
            notification.id.toInt()
        } else {
            channelId.hashCode()
        }

        val deepLinkIntent = Intent(context, CoreActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("pushNotificationTag", "notificationcenter")
            putExtra("pushNotificationPayload", pushNotification)
            notification.getContentUrl(count)?.let { target -> putExtra("contentNotificationUrl", target) }
            if (isExternalNotification) {
                putExtra(
                    "externalNotificationId",
                    notification.id
                )
            }
        }
        // Using notificationId as the request code keeps the PendingIntents of separate
        // notifications apart. FLAG_UPDATE_CURRENT refreshes the extras when that code is reused.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            deepLinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notificationicon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .apply {
                setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(message)
                )
                // badge is parsed with toInt, which throws NumberFormatException on non-numeric
                // text.
                badge?.let { setNumber(it.toInt()) }
                if (notification is NewCommentNotification) {
                    setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    // The author avatar is only loaded when the count is exactly 1, so grouped
                    // comment text gets no large icon.
                    if (count == 1) {
                        notification.authorImageUrl
                            ?.let { imageUrl ->
                                try {
                                    // Blocks until Glide returns a circle-cropped bitmap. Any
                                    // failure is logged and the notification is posted without a
                                    // large icon.
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(imageUrl)
                                        .circleCrop()
                                        .submit()
                                        .get()
                                } catch (err: Throwable) {
                                    Log.e("NotificationsManager", "Error loading image for notification")
                                    null
                                }
                            }?.also { largeIcon ->
                                setLargeIcon(largeIcon)
                            }
                    }
                }
            }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Re-creating an existing channel does not change its importance, so these importance
        // values only apply the first time a channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = when {
                isExternalNotification -> {
                    NotificationChannel(
                        channelId,
                        context.getString(R.string.default_notification_channel_title),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                }

                isComment -> {
                    NotificationChannel(
                        channelId,
                        context.getString(R.string.comments_notification_channel_title),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                }

                else -> {
                    // IMPORTANCE_MIN keeps notification-center items out of the status bar and
                    // silent, unlike the default importance of the other two channels.
                    NotificationChannel(
                        channelId,
                        context.getString(R.string.notification_center_notification_channel_title),
                        NotificationManager.IMPORTANCE_MIN
                    )
                }
            }
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Cancels a fixed id plus the hashes of the comments and notification-center channel id
     * strings, matching the shared ids that showContentNotification posts under.
     */
    fun cancelNotificationCenterNotifications() {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(-1384138496)
            notificationManager.cancel(
                context.getString(R.string.comments_notification_channel_id).hashCode()
            )
            notificationManager.cancel(
                context.getString(R.string.notification_center_channel_id).hashCode()
            )
        } catch (th: Throwable) {
            // Failures are only logged as warnings, so callers never see an exception from this
            // method.
            Log.w("NotificationsManager", "Error cancelling notification center notifications", th)
        }
    }
}
