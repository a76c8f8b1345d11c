/*
 * Reads four bundled JSON assets through the AssetManager, parses each into a string-keyed map
 * with one shared Moshi adapter, and bundles them as ConfigAssets. readJsonAsset opens the asset,
 * reads it fully as UTF-8, closes it and then parses it. Any failure, including checked IO errors,
 * reaches the caller unchanged.
 */
package app.config2;

import android.content.res.AssetManager;

import com.squareup.moshi.JsonAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import json.JsonKt;
import com.squareup.moshi.Types;

import kotlin.text.Charsets;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

public final class BuildConfigAssetsLoader {
    public final AssetManager assets;

    /**
     * Adapter for Map<String, Object>, built once in the constructor and reused for every asset.
     */
    public final JsonAdapter<Map<String, Object>> parsedJson;

    public BuildConfigAssetsLoader(AssetManager assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        this.assets = assets;
        this.parsedJson = JsonKt.moshi().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    }

    public final ConfigAssets loadConfig() {
        // The argument order is remote, selectors, core i18n, project i18n, and it must match the
        // ConfigAssets constructor.
        return new ConfigAssets(readJsonAsset("core_remote.json"), readJsonAsset("core_selectors.json"), readJsonAsset("core_i18n.json"), readJsonAsset("project_i18n.json"));
    }

    public final Map<String, Object> readJsonAsset(String file) {
        try {
            InputStream input = this.assets.open(file);
            Throwable failure = null;

            String rawJson;
            try {
                rawJson = TextStreamsKt.readText(new InputStreamReader(input, Charsets.UTF_8));
            } catch (Throwable readError) {
                failure = readError;
                throw readError;
            } finally {
                // Closes the stream in every case; when both the read and the close fail, the
                // close error is attached to the read error as suppressed.
                CloseableKt.closeFinally(input, failure);
            }

            Object parsed = parsedJson.fromJson(rawJson);
            // A JSON body of literal null parses to null and fails here instead of being returned.
            Intrinsics.checkNotNull(parsed);
            return (Map) parsed;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
