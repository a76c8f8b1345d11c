package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

import json.JsonKt;

public final class PluginsProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public PluginsProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map invoke() {
        // Reads "plugins" straight from data rather than through valuesFor; null when missing or
        // not a map.
        return (Map) JsonKt.valueAt(this.config.data, "plugins", false, 2).cast(Map.class, true);
    }
}
