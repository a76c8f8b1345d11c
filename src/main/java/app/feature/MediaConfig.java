/*
 * Reads the preferred media aspect ratio from the raw configuration map held by ConfigBase.
 */
package app.feature;

import app.base.ConfigBase;

import app.style.StyleAttribute;

import java.util.Map;

import json.RawJsonKt;

public final class MediaConfig extends ConfigBase {

    public final float getPreferredMediaRatio() {
        Map config = (Map) this.config;
        StyleAttribute attribute = StyleAttribute.PREFERRED_MEDIA_RATIO;
        // A null from asFloat, for example when the key is missing, selects the default below.
        Float f = RawJsonKt.getJsonValue(config, "preferredMediaRatio").asFloat();
        /*
         * Defaults to 0.5625 (16:9) when no ratio is set
         */
        return f == null ? 0.5625F : f;
    }

    public MediaConfig(Map<String, ? extends Object> config) {
        super(config);

    }

}
