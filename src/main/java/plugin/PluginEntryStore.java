/*
 * Persists a map of plugin entry points as one string under the preference key
 * "pluginEntryPointUrl". saveEntryPoints writes it through the storage editor, and loadEntryPoints
 * reads it back and parses it with the lazily built Moshi adapter.
 */
package plugin;

import com.squareup.moshi.JsonAdapter;

import android.content.SharedPreferences;



import storage.EncryptedPreferences;

import java.util.Map;

import kotlin.Lazy;


/**
 * Stores the plugin entry point map in the preferences as JSON.
 */
public final class PluginEntryStore {
    public final EncryptedPreferences storage;
    public final Lazy jsonParser;

    public final Map<String, String> loadEntryPoints() {
        SharedPreferences pref = storage.delegate;
        Map map = null;
        String string = pref.getString("pluginEntryPointUrl", null);
        // A missing value, or JSON that parses to something other than a map, yields an empty map;
        // an IOException from parsing is rethrown as an unchecked exception.
        if (string != null) {
            Object parsed;
            try {
                parsed = ((JsonAdapter) jsonParser.getValue()).fromJson(string);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            if (parsed instanceof Map) {
                map = (Map) parsed;
            }
            if (map == null) {
                map = kotlin.collections.MapsKt.emptyMap();
            }
        }
        return map == null ? kotlin.collections.MapsKt.emptyMap() : map;
    }

    public PluginEntryStore(
        EncryptedPreferences storage
    ) {
        this.storage = storage;
        this.jsonParser = kotlin.LazyKt.lazy(DefaultEntryPointSource.INSTANCE);
    }

    public final void saveEntryPoints(Map<String, String> entryPoints) {
        // A null map stores null under the key; otherwise the map is serialized by toNavParams.
        this.storage.edit().putString("pluginEntryPointUrl", entryPoints == null ? null : app.util.NavParamsKt.toNavParams((Map) entryPoints)).apply();
    }
}
