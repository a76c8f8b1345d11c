/*
 * Returns the value stored under the key "config.sourceTypes", read through getValue as a Map, to
 * whoever invokes this function.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class SourceTypesProvider extends Lambda implements Function0 {
    public final AppConfig config;

    public SourceTypesProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map invoke() {
        return this.config.getValue("config.sourceTypes").asType(Map.class, true);
    }
}
