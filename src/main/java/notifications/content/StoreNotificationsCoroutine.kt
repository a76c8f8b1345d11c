/*
 * Applies one batch to the notification DAO: it marks the given ids deleted, then inserts the new
 * items, skipping either step when its list is empty.
 */
package notifications.content

import app.article.NotificationItem

class StoreNotificationsCoroutine(
    private val deleteIds: List<Long>,
    private val client: NotificationCenterClient,
    private val notifications: List<NotificationItem>
) {
    suspend operator fun invoke() {
        if (deleteIds.isNotEmpty()) {
            client.getDao().markDeleted(deleteIds)
        }
        if (notifications.isNotEmpty()) {
            client.getDao().insertMessages(notifications)
        }
    }
}
