package plugin;

import json.adapters.o_2;

import android.content.SharedPreferences;

import util.AppUtils;


import storage.EncryptedPreferences;

import java.util.Map;

import kotlin.Lazy;

import rh.EmptyMap;

/**
 * Stores the plugin entry point map in the preferences as JSON.
 */
public final class PluginEntryStore {
    public final EncryptedPreferences storage;
    public final Lazy jsonParser;

    /**
     * Returns an empty map when nothing is stored or when the stored JSON is not an object. It
     * never returns null.
     */
    public final Map<String, String> loadEntryPoints() {
        SharedPreferences pref = storage.delegate;
        Map map = null;
        String string = pref.getString("pluginEntryPointUrl", null);
        if (string != null) {
            Object parsed = ((o_2) jsonParser.getValue()).b(string);
            if (parsed instanceof Map) {
                map = (Map) parsed;
            }
            if (map == null) {
                map = EmptyMap.INSTANCE;
            }
        }
        return map == null ? EmptyMap.INSTANCE : map;
    }

    public PluginEntryStore(
        EncryptedPreferences storage
    ) {
        this.storage = storage;
        // The JSON adapter is built only on first load, not when the store is created.
        this.jsonParser = kotlin.kotlin.LazyKt.lazy(DefaultEntryPointSource.INSTANCE);
    }

    /**
     * Passing null stores null under the key, so the next load returns an empty map.
     */
    public final void saveEntryPoints(Map<String, String> entryPoints) {
        this.storage.edit().putString("pluginEntryPointUrl", entryPoints == null ? null : AppUtils.toJson(entryPoints)).apply();
    }
}
