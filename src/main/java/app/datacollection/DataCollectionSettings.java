package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.ContextSupport;

import config.Options;

/**
 * Resolves whether data collection is enabled by default, reading a stored preference first
 * and the manifest meta-data second.
 */
public class DataCollectionSettings {
    static final String DEFAULT_ENABLED_PREF_KEY = "firebase_data_collection_default_enabled";

    private static final String PREFS_FILE_NAME = "com.google.firebase.common.prefs:";

    public final Context context;
    public final Options defaults;
    public final SharedPreferences preferences;

    public boolean enabled;

    /**
     * Initializes the settings.
     *
     * @param context The context used to open the preferences and read the manifest.
     * @param preferencesName The suffix of the preference file name.
     * @param options Kept by this instance.
     */
    public DataCollectionSettings(Context context, String preferencesName, Options options) {
        // On API 24+ use device protected storage.
        if (Build.VERSION.SDK_INT >= 24) {
            // The context is swapped before the preferences are opened so that the stored flag
            // lives in device protected storage on API 24 and later.
            context = ContextSupport.Api24.createDeviceProtectedStorageContext(context);
        }

        this.context = context;
        // The file name is the fixed prefix followed by preferencesName, so each name gets its own
        // preference file.
        preferences = context.getSharedPreferences(PREFS_FILE_NAME + preferencesName, Context.MODE_PRIVATE);
        defaults = options;

        // A stored preference takes priority over the manifest; the fallback true in getBoolean is
        // unused because the key is known to exist.
        if (preferences.contains(DEFAULT_ENABLED_PREF_KEY)) {
            enabled = preferences.getBoolean(DEFAULT_ENABLED_PREF_KEY, true);
        } else {
            // No stored preference: consult the manifest meta-data, defaulting to enabled.
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;

            try {
                if (packageManager != null) {
                    // Every path below that finds no usable manifest value, whether from a null
                    // manager, missing metaData, a missing key or an unknown package, sets enabled
                    // to true.
                    applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(DEFAULT_ENABLED_PREF_KEY)) {
                        // A key present in the manifest decides the value even when it is false.
                        enabled = applicationInfo.metaData.getBoolean(DEFAULT_ENABLED_PREF_KEY);
                    } else {
                        enabled = true;
                    }
                } else {
                    enabled = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                enabled = true;
            }
        }
    }
}
