/*
 * Returns null when the config has no layouts; otherwise it returns the layouts' "images" entry
 * read as a Map through the asType lookup.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

import json.RawJsonKt;

public final class ImagesProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public ImagesProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map invoke() {
        Map layouts = (Map)this.config.getLayouts();
        return layouts != null ? RawJsonKt.getJsonValue(layouts, "images").asType(Map.class, true) : null;
    }
}
