/*
 * Builds a NotificationConfig from the notificationCenter section of the config. When that section
 * does not read as a map it substitutes an empty map, so NotificationConfig always receives a
 * non-null map.
 */
package app.config2;

import app.feature.NotificationConfig;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;


public final class NotificationCenterProvider extends Lambda implements Function0 {
    public final AppConfig config;

    public NotificationCenterProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final NotificationConfig invoke() {
        Map it = config.getConfig(ConfigSection.NOTIFICATION_CENTER).asType(Map.class, true);
        return new NotificationConfig(it != null ? it : kotlin.collections.MapsKt.emptyMap());
    }
}
