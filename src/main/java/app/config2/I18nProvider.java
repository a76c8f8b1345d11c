/*
 * Returns the config's values for the I18N folder, cast to a Map.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class I18nProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public I18nProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map invoke() {
        return (Map)this.config.valuesFor(ConfigFolder.I18N);
    }
}
