/*
 * Asks the application model's notification model to refresh its notifications, passing false, and
 * discards any exception the refresh throws.
 */
package fcmnotifications

import app.core.CoreApplicationModel

internal class NotificationCenterLoadCoroutine (private val notificationCenter: CoreApplicationModel)
{

    suspend fun load()
    {
        // Refresh notification center; a failure is ignored
        runCatching {
            val model = notificationCenter.notificationModel
            model.refreshNotifications(false)
        }
    }
}
