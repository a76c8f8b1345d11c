/*
 * Reads the search section of configuration. The filter string and the search mode are resolved
 * once, in the constructor, while the useRootContext flag is read again on each call.
 */
package app.feature;

import app.config2.AppConfig;
import app.config2.ConfigSection;

import app.context.ScreenContext;

import java.util.Map;

import json.RawJsonKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchConfig extends FeatureConfig {

    public final String filter;
    public final SearchMode mode;

    /**
     * Defaults to false when the section is missing or the key holds no boolean.
     */
    public final boolean isUseRootContext() {
        Map<String, Object> configMap = getConfigMap();
        boolean useRootContext = false;
        if (configMap != null) {
            Boolean value = RawJsonKt.getJsonValue(configMap, "useRootContext").asBoolean();
            if (value != null) {
                useRootContext = value;
            }
        }
        return useRootContext;
    }

    public SearchConfig(AppConfig remoteConfig, ScreenContext context) {
        super(remoteConfig, context, ConfigSection.SEARCH);
        // Calling getConfigMap here forces the lazy section fetch, so every construction of
        // SearchConfig requests the section right away.
        Map<String, Object> config = getConfigMap();
        SearchMode found = null;
        this.filter = config == null ? null : RawJsonKt.getJsonValue(config, "filter").asType(String.class, true);
        Map<String, Object> modeConfig = getConfigMap();
        String code = modeConfig == null ? null : RawJsonKt.getJsonValue(modeConfig, "mode").asType(String.class, true);
        SearchMode[] modes = SearchMode.values();
        int length = modes.length;

        // An unknown or missing mode code leaves found null, and SIMPLE is chosen. A null code
        // matches nothing, because both enum codes are non-null.
        for (int i = 0; i < length; ++i) {
            SearchMode candidate = modes[i];
            if (Intrinsics.areEqual(candidate.code, code)) {
                found = candidate;
                break;
            }
        }

        this.mode = found == null ? SearchMode.SIMPLE : found;
    }

}
