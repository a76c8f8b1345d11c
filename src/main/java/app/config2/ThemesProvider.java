/*
 * Returns the value stored under "config.themes", read through getValue as a Map, each time this
 * function is invoked.
 */
package app.config2;

import app.style.StyleAttribute;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class ThemesProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public ThemesProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map<?, ?> invoke() {
        StyleAttribute themesAttribute = StyleAttribute.THEMES;
        return (Map<?, ?>) config.getValue("config.themes").asType(Map.class, true);
    }
}
