/*
 * Reads the top-level "plugins" entry of the config's raw data as a Map, going to data directly
 * instead of through valuesFor as the folder providers do.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

import json.RawJsonKt;

public final class PluginsProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public PluginsProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map invoke() {
        return RawJsonKt.getJsonValue(this.config.data, "plugins").asType(Map.class, true);
    }
}
