/*
 * Reads the general section of remote configuration as typed values: allowed and forced languages,
 * a date pattern, a plugin browser type, feature switches and event time windows. The section is
 * fetched once, on the first call to any getter, through a lazy map. Each getter handles a missing
 * section or key on its own, falling back to null, false, true or zero depending on the getter.
 */
package app.feature;

import app.config2.AppConfig;
import app.config2.ConfigSection;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import json.JsonValue;
import json.RawJsonKt;

public final class GeneralConfig {

    /**
     * Holds the general section as a map, computed on the first getValue call and reused
     * afterwards. It may be null, and every getter checks for that.
     */
    public final kotlin.Lazy lazyConfig;

    public final Map<String, Object> getConfigMap() {
        return (Map) lazyConfig.getValue();
    }

    /**
     * Accepts either a list or a single string. A list is returned as it is, and a lone string
     * such as "en" becomes the one-element list ["en"]. Anything else, or a missing key or
     * section, gives null.
     */
    public final List<String> getAllowedLanguages() {
        Map<String, Object> map = getConfigMap();
        List list = null;
        if (map != null) {
            JsonValue allowedLangsConfig = RawJsonKt.getJsonValue(map, "allowedLanguages");
            List languages = allowedLangsConfig.asType(List.class, true);
            if (languages == null) {
                String language = allowedLangsConfig.asType(String.class, true);
                if (language != null) {
                    list = CollectionsKt.listOf(language);
                }
            } else {
                list = languages;
            }
        }
        return list;
    }

    public final String getDefaultPluginBrowserType() {
        Map<String, Object> map = this.getConfigMap();
        return map == null ? null : RawJsonKt.getJsonValue(map, "defaultPluginBrowserType").asType(String.class, true);
    }

    /** The date pattern of event dates ("dateFormat"); null when not configured. */
    public final String getDateFormat() {
        Map<String, Object> map = this.getConfigMap();
        return map == null ? null : RawJsonKt.getJsonValue(map, "dateFormat").asType(String.class, true);
    }

    public final String getForcedLanguage() {
        Map<String, Object> map = this.getConfigMap();
        return map == null ? null : RawJsonKt.getJsonValue(map, "forcedLanguage").asType(String.class, true);
    }

    /**
     * In-app alerts stay off unless enableInAppAlerts is explicitly true.
     */
    public final boolean isInAppAlertsEnabled() {
        Map<String, Object> map = getConfigMap();
        if (map != null) {
            Boolean enabled = RawJsonKt.getJsonValue(map, "enableInAppAlerts").asBoolean();
            if (enabled != null) {
                return enabled;
            }
        }

        return false;
    }

    // Configured in minutes, returned in milliseconds
    public final long getEventRelevanceBefore() {
        Map<String, Object> map = getConfigMap();
        double d = 0.0;
        if (map != null) {
            Double minutes = RawJsonKt.getJsonValue(map, "eventRelevanceBefore").asType(Double.class, false);
            if (minutes != null) {
                d = minutes;
            }
        }
        // The cast applies to d before the multiplications, so fractional minutes are truncated
        // first. For example, 1.5 minutes gives 1 * 60 * 1000 = 60000 ms rather than 90000.
        return (long) d * 60L * 1000L;
    }

    // Configured in minutes, returned in milliseconds
    public final long getEventRelevanceAfter() {
        Map<String, Object> map = getConfigMap();
        double d = 0.0;
        if (map != null) {
            Double minutes = RawJsonKt.getJsonValue(map, "eventRelevanceAfter").asType(Double.class, false);
            if (minutes != null) {
                d = minutes;
            }
        }
        // Truncates the same way as the before window. With no section or key the window is 0 ms.
        return (long) d * 60L * 1000L;
    }

    /**
     * Widgets stay off unless enableWidgets is explicitly true.
     */
    public final boolean isWidgetsEnabled() {
        Map<String, Object> map = this.getConfigMap();
        if (map != null) {
            Boolean enabled = RawJsonKt.getJsonValue(map, "enableWidgets").asBoolean();
            if (enabled != null) {
                return enabled;
            }
        }

        return false;
    }

    /**
     * Unlike the alert and widget switches, the schedule defaults to on, and only an explicit
     * false turns it off.
     */
    public final boolean isScheduleEnabled() {
        Map<String, Object> map = this.getConfigMap();
        if (map != null) {
            Boolean enabled = RawJsonKt.getJsonValue(map, "enableSchedule").asBoolean();
            if (enabled != null) {
                return enabled;
            }
        }

        return true;
    }

    public GeneralConfig(AppConfig remoteConfig) {
        super();
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        // The lambda captures remoteConfig and runs only on the first getConfigMap call, so
        // constructing the object does not request the section.
        this.lazyConfig = LazyKt.lazy(() -> remoteConfig.getFeature(ConfigSection.GENERAL).asType(Map.class, true));
    }

}
