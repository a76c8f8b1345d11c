/*
 * Builds a notification settings table on a background coroutine: one switch per configured
 * platform channel, a placeholder section when there are none, and a button that opens the system
 * settings. The finished list is published to itemsMutable in one step. On refresh, the current
 * user is handed to WillDisappearSync, which reads the same itemsMutable sections back by their
 * "channels" tag and saves any changed switches.
 */
package app.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.util.Log
import app.ui.updateValue
import app.ui.table.ButtonItem
import app.ui.table.ChannelSwitchItem
import app.context.RootContext
import app.config2.notificationSettings
import app.i18n.UiStringKey
import app.table.TableController
import app.table.TableSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationCenterSettingsTable(
    identifier: String?,
    context: RootContext,
    private val values: Map<String, Any>?,
    val clearOnSave: Boolean,
    scope: CoroutineScope,
) : TableController(identifier, context) {
    /**
     * The channelIds from app config decide which platform channels get a switch.
     */
    val channelSettings = context.appConfig.notificationSettings

    init {
        scope.launch(Dispatchers.Default) {
            val channelItems = buildList {
                if (channelSettings.channelIds.isNotEmpty()) {
                    // Channel ids are compared as strings, so channel 7 is shown only if
                    // channelIds contains "7".
                    val channels = context.database.channelDao().getPlatformChannels().filter {
                        channelSettings.channelIds.contains(it.id.toString())
                    }
                    val sectionChannels = channels.map {
                        // Channels the user may not configure are always switched on
                        val value = if (channelSettings.isUserConfigurable(it)) {
                            // Uses the user's stored choice and falls back to the channel default
                            // when there is no current state.
                            context.currentState?.hasNotificationEnabledForChannelId(it.id)
                                ?: channelSettings.isChannelEnabledByDefault(it)
                        } else {
                            true
                        }
                        channelSettings.isChannelEnabledByDefault(it)
                        ChannelSwitchItem(
                            null, null,
                            PreferenceOption(it.id.toString(), it.localizedTitle(context.strings) ?: "Channel", it.id.toString()),
                            value,
                            this@NotificationCenterSettingsTable, null, 1
                        ).apply {
                            // The item's enabled flag is set to whether the user may configure
                            // this channel.
                            channelSettings.isUserConfigurable(it).also { value -> this.enabled.set(value) }
                        }
                    }
                    if (sectionChannels.isNotEmpty()) {
                        add(
                            TableSection(
                                sectionChannels,
                                context.strings.translate(UiStringKey.NOTIFICATION_CHANNEL_SETTINGS_HEADER),
                                tag = "channels",
                                table = this@NotificationCenterSettingsTable,
                            )
                        )
                    }
                }
                // The list is still empty when no channel ids are configured or none matched, so a
                // header with an explanatory subtitle is shown instead.
                if (isEmpty()) {
                    add(
                        TableSection(
                            items = listOf(),
                            title = context.strings.translate(UiStringKey.NOTIFICATION_CHANNEL_SETTINGS_HEADER),
                            subtitle = "There is nothing to be set",
                            table = this@NotificationCenterSettingsTable,
                        )
                    )
                }
                // The button section is always added, and always last.
                add(
                    TableSection(
                        listOf(
                            ButtonItem(
                                null,
                                this@NotificationCenterSettingsTable,
                                OpenAppSettingsClick(context),
                            ).apply {
                                secondaryText.set(context.strings.translate(UiStringKey.NOTIFICATION_CENTER_OPEN_APP_NOTIFICATION_SETTINGS))
                            }
                        ),
                        table = this@NotificationCenterSettingsTable,
                    ),
                )
            }

            updateValue(itemsMutable, channelItems)
        }
    }

    /**
     * Runs willDisappear as a suspend function on the given continuation, returning its result or
     * the suspended marker.
     */
    override fun refresh(continuation: Continuation<in Unit>): Any? = suspend { willDisappear() }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun willDisappear() {
        // The save is launched on GlobalScope, so it is not tied to the table's scope and
        // willDisappear returns without waiting for it.
        val user = context.stateLiveData.value
        if (user != null) {
            GlobalScope.launch(Dispatchers.Default) {
                WillDisappearSync(user, this@NotificationCenterSettingsTable)
            }
        } else {
            Log.e("PreferenceOptionsTable", "User profile not found")
        }
    }
}
