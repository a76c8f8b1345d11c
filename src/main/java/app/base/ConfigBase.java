/*
 * Wraps one config section's map; isEnabled reads its flag, and isActive defaults to it and can be
 * overridden, since neither the class nor the method is final.
 */
package app.base;

import java.util.Map;

import json.RawJsonKt;

/**
 * A config section over its plain map (the app.feature configs that take a map, not the whole AppConfig).
 */
public class ConfigBase {
    public final Map<String, ? extends Object> config;

    public ConfigBase(Map<String, ? extends Object> config) {
        this.config = config;
    }

    /** The section's "enabled" flag; on when not set. */
    public boolean isEnabled() {
        Boolean enabled = RawJsonKt.getJsonValue((Map) config, "enabled").asBoolean();
        // Only a value read as false turns the section off.
        return enabled == null || enabled;
    }

    public boolean isActive() {
        return isEnabled();
    }
}
