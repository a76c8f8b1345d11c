package app.config2;

import app.feature.NotificationConfig;

import di.Lambda;

import ci.Function0;

import java.util.Map;

import rh.EmptyMap;

public final class NotificationCenterProvider extends Lambda implements Function0 {
    public final AppConfig config;

    public NotificationCenterProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final NotificationConfig invoke() {
        // A missing or non-map section becomes an empty map, so NotificationConfig always receives
        // a map.
        Map it = (Map) config.getConfig(ConfigSection.NOTIFICATION_CENTER).cast(Map.class, true);
        return new NotificationConfig(it != null ? it : EmptyMap.INSTANCE);
    }
}
