package app.feature;

import app.config2.AppConfig;
import app.config2.Feature;

import e6.t2_2;

import java.util.List;
import java.util.Map;

import json.RawJson;
import json.RawJsonKt;

/**
 * Accessors over the general section of remote config, loaded lazily.
 */
public final class GeneralConfig {

    public final qh.d_2 lazyConfig;

    public final Map<String, Object> getConfigMap() {
        return (Map) lazyConfig.getValue();
    }

    public final List<String> getAllowedLanguages() {
        Map<String, Object> map = getConfigMap();
        List list = null;
        if (map != null) {
            RawJson allowedLangsConfig = RawJsonKt.raw(map, "allowedLanguages", false, 2);
            // Accepts either a list or a single string; a string becomes a one-element list. Null
            // when neither is set.
            List languages = allowedLangsConfig.asType(List.class, true);
            if (languages == null) {
                String language = allowedLangsConfig.asType(String.class, true);
                if (language != null) {
                    list = b7.m_2.M(language);
                }
            } else {
                list = languages;
            }
        }
        return list;
    }

    public final String getDefaultPluginBrowserType() {
        Map<String, Object> map = this.getConfigMap();
        return map == null ? null : RawJsonKt.raw(map, "defaultPluginBrowserType", false, 2).asType(String.class, true);
    }

    public final String getForcedLanguage() {
        Map<String, Object> map = this.getConfigMap();
        return map == null ? null : RawJsonKt.raw(map, "forcedLanguage", false, 2).asType(String.class, true);
    }

    public final boolean isInAppAlertsEnabled() {
        Map<String, Object> map = getConfigMap();
        if (map != null) {
            // Default false when the flag or config is missing.
            Boolean enabled = (Boolean) RawJsonKt.value(map, "enableInAppAlerts", false, 2);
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
            Double minutes = RawJsonKt.raw(map, "eventRelevanceBefore", false, 2).asType(Double.class, false);
            if (minutes != null) {
                d = minutes;
            }
        }
        // The cast applies to the minutes before scaling, so fractions are dropped: 2.7 minutes
        // gives 120000 ms. Missing gives 0.
        return (long) d * 60L * 1000L;
    }

    // Configured in minutes, returned in milliseconds
    public final long getEventRelevanceAfter() {
        Map<String, Object> map = getConfigMap();
        double d = 0.0;
        if (map != null) {
            Double minutes = RawJsonKt.raw(map, "eventRelevanceAfter", false, 2).asType(Double.class, false);
            if (minutes != null) {
                d = minutes;
            }
        }
        // Same truncation: 1.5 minutes becomes 60000 ms.
        return (long) d * 60L * 1000L;
    }

    public final boolean isWidgetsEnabled() {
        Map<String, Object> map = this.getConfigMap();
        if (map != null) {
            Boolean enabled = (Boolean) RawJsonKt.value(map, "enableWidgets", false, 2);
            if (enabled != null) {
                return enabled;
            }
        }

        // Widgets stay off unless enabled.
        return false;
    }

    public final boolean isScheduleEnabled() {
        Map<String, Object> map = this.getConfigMap();
        if (map != null) {
            Boolean enabled = (Boolean) RawJsonKt.value(map, "enableSchedule", false, 2);
            if (enabled != null) {
                return enabled;
            }
        }

        // Unlike the other flags, schedule defaults to on.
        return true;
    }

    public GeneralConfig(AppConfig remoteConfig) {
        super();
        di.h_2.e(remoteConfig, "remoteConfig");
        this.lazyConfig = t2_2.z(() -> (Map) remoteConfig.getFeature(Feature.GENERAL).asType(Map.class, true));
    }

}
