/*
 * Wraps a raw configuration map in ConfigBase and adds no accessors.
 */
package app.feature;

import app.base.ConfigBase;

import java.util.Map;

public final class DefaultConfig extends ConfigBase {
    public DefaultConfig(Map<String, ? extends Object> config) {
        super(config);
    }
}
