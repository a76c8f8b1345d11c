/*
 * Caches one NotificationConfig per AppConfig instance in a weakly keyed map, so an entry goes
 * once its config is collected.
 */
@file:JvmName("NotificationSettingsKt")

package app.config2

import app.feature.NotificationConfig
import java.util.WeakHashMap

private val notificationSettingsByConfig = WeakHashMap<AppConfig, NotificationConfig>()

/**
 * The notification center settings of this config, one instance per AppConfig, so the channel rules
 * that ConfClient puts into rawConfig (the `conf` answer's notificationCenter section) stay with it.
 * (An extension because AppConfig is built before NotificationConfig can compile.)
 */
val AppConfig.notificationSettings: NotificationConfig
    get() = synchronized(notificationSettingsByConfig) {
        // The lock also covers the provider call, so two threads never build two settings for one
        // config.
        notificationSettingsByConfig.getOrPut(this) { NotificationCenterProvider(this).invoke() }
    }
