package app.feature;

import app.config2.AppConfig;
import app.config2.ConfigSection;

import app.context.ScreenContext;

import kotlin.LazyKt;

import java.util.Map;

import json.RawJsonKt;

/**
 * Reads a feature's settings map lazily from remote config on first access.
 */
public class FeatureConfig {

    public final ScreenContext context;
    public final ConfigSection feature;
    public final kotlin.Lazy lazyConfig;

    public final Map<String, Object> getConfigMap() {
        return (Map) lazyConfig.getValue();
    }

    public final boolean isEnabled() {
        Map<String, Object> map = getConfigMap();
        // A feature counts as enabled when it has no config or no enabled flag.
        Boolean b = map == null ? null : RawJsonKt.getJsonValue(map, "enabled").asType(Boolean.class, true);
        return b == null ? true : b;
    }

    public FeatureConfig(AppConfig remoteConfig, ScreenContext context, ConfigSection feature) {
        this.context = context;
        this.feature = feature;
        // Fetch is deferred so creating the object does not hit remote config. The feature's section
        // ("config.<key>"); contextual overrides are not applied (no selector matching exists yet).
        this.lazyConfig = LazyKt.lazy(() -> remoteConfig.getConfig(this.feature).asType(Map.class, true));
    }

}
