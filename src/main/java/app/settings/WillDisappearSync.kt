/*
 * Writes each channel switch whose value differs from the user's stored state as a preference. The
 * user is persisted only if the checksum changed, and events are then synced only when clearOnSave
 * is set.
 */
package app.settings

import android.util.Log
import app.ui.table.ChannelSwitchItem
import alerts.AlertParams
import engine.user.User

suspend fun WillDisappearSync(user: User, preferenceOptionsTable: NotificationCenterSettingsTable) {
    val currentSum = user.calculateChecksum()
    // Returns without doing anything when the table has not yet published its items.
    val iterator = (preferenceOptionsTable.itemsMutable.value ?: return).let {
        // Lazy iterator that yields items from "channels" sections and logs any other section.
        iterator {
            for (section in it) {
                if (section.tag == "channels") {
                    yieldAll(section.items)
                    continue
                }
                Log.e("NotificationsSettings", "nothing to store on section ${section.tag}")
            }
        }
    }

    iterator.forEach { item ->
        (item as? ChannelSwitchItem)?.let {
            val channelId = it.option.tag
            // Items already matching the stored state are skipped, so no preference write happens
            // for them.
            if (item.enabled.get() == user.hasNotificationEnabledForChannelId(channelId.toLong())) {
                return@forEach
            }
            user.setPreferenceAndPrepareSync(
                preferenceOptionsTable.context.analytics,
                listOf("renmetixNotifications", "channels", channelId).joinToString("."),
                item.enabled.get(),
            )
        }
    }

    // An unchanged checksum means nothing was written, so the repository update is skipped.
    if (user.calculateChecksum() == currentSum) {
        return
    }

    preferenceOptionsTable.context.userRepository.update(user)
    if (!preferenceOptionsTable.clearOnSave) return
    try {
        preferenceOptionsTable.context.applicationModel.syncAllEventsIfNeeded()
    } catch (t: Throwable) {
        Log.e("NotificationsCenter", "Error syncing events", t)
        preferenceOptionsTable.context.alertDialogController.showMessageDialog(AlertParams.unknownError(preferenceOptionsTable.context.strings), null)
    }
}
