/*
 * Returns the "templates" entry of the config's layouts when it is a map, and null when layouts
 * are absent or the entry is missing or of another type. The inner values are cast to Map
 * unchecked, so a value that is not a map fails only when it is read.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class TemplatesProvider extends Lambda implements Function0 {

    public final AppConfig config;
    public TemplatesProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map<String, Map> invoke() {
        Map layouts = (Map) this.config.getLayouts();
        Object templates = layouts == null ? null : layouts.get("templates");
        return (templates instanceof Map) ? (Map<String, Map>) templates : null;
    }
}
