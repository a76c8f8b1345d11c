/*
 * Refreshes the notification center client, passing false, and then shows the received push
 * message as a content notification on the service's application context.
 */
package fcmnotifications

import android.util.Log
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService
import notifications.content.ContentNotificationsManager
import notifications.content.NotificationCenterClient
import com.google.firebase.messaging.RemoteMessage

internal class NotificationCenterRefreshCoroutine
(
    private val notificationCenter: NotificationCenterClient,
    private val service: CoreFirebaseMessagingService,
    private val notification: RemoteMessage
)
{

    // A refresh failure is only logged; because the display sits in finally, the content
    // notification is shown either way once the refresh attempt ends.
    suspend fun refresh()
    {
        // Refresh notification center
        try
        {
            // Refresh notification center
            notificationCenter.refreshNotifications(false)
        }
        catch (t: Throwable)
        {
            // Log
            Log.e("FCMMessagingService", "Error refreshing notifications")
        }
        finally
        {
            // Create notifications manager
            val notificationsManager = ContentNotificationsManager(service.applicationContext)

            // Show notification
            notificationsManager.showContentNotification(notification)
        }
    }
}
