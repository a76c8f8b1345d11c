/*
 * Returns the config's values for the CONTEXTUAL folder, cast to a Map, so a value of any other
 * type fails with a cast error.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class ContextualConfigProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public ContextualConfigProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map invoke() {
        return (Map) this.config.valuesFor(ConfigFolder.CONTEXTUAL);
    }
}
