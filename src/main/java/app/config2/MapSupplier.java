/*
 * Zero-argument Kotlin lambda that reads the config's name-to-properties map and builds one Theme
 * per entry, returning a new mutable LinkedHashMap keyed by the same names. A null result from
 * getSizes gives an empty map, and each call builds fresh Theme objects.
 */
package app.config2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.style.Theme;

/**
 * Builds the themes, keyed by name, from the sizes held by {@link AppConfig}.
 * An empty map is used when no sizes are available.
 */
public final class MapSupplier extends Lambda implements Function0 {
    public final AppConfig config;

    @Override
    public Object invoke() {
        Map<String, Theme> themes;
        // Each value must itself be a Map, since it is cast and handed to Theme; any other value
        // type throws ClassCastException.
        Map themeNameToSize = (Map) this.config.getSizes();
        if (themeNameToSize == null) {
            themes = null;
        } else {
            Collection destination = new ArrayList(themeNameToSize.size());
            Iterator iterator = themeNameToSize.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object item = iterator.next();
                Map.Entry entry = (Map.Entry) item;
                String str = (String) entry.getKey();
                Map props = (Map) entry.getValue();
                Theme theme = new Theme(str, props);
                destination.add(new Pair(str, theme));
            }
            themes = MapsKt.toMap((Iterable) destination);
        }
        // Copying gives the caller a modifiable map in the order getSizes iterates; for example
        // {dark: props} yields {dark: Theme(dark, props)}.
        return new java.util.LinkedHashMap<>(themes == null ? MapsKt.emptyMap() : themes);
    }

    public MapSupplier(AppConfig config) {
        super(0);
        this.config = config;
    }
}
