/*
 * Keeps the app's AppPreferences as one JSON string under "appPreferences" in the encrypted store,
 * parsed by a lazily created Moshi adapter. readPreferences fills a cache on first read, and
 * savePreferences writes the new JSON and clears that cache, so the next read parses what was just
 * written. The update methods read the current values, build a new AppPreferences and save it. The
 * constructor compares the stored configuration's URLs against a fresh MagazineConfiguration and
 * replaces the stored configuration with the defaults when any non-null default differs.
 */
package storage;

import com.renmetix.androidcore.engine.preferences.AppPreferences;
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import json.JsonKt;
import com.squareup.moshi.JsonAdapter;

import kotlin.Lazy;

public final class PreferencesManager {
    public final String preferencesKey;
    /**
     * Holds the Moshi adapter, created on first use by adapter_delegate$lambda$0.
     */
    public final Lazy adapter$delegate;

    /** Preferences stored locally on the device. */
    public AppPreferences cachedPreferences;
    public final EncryptedPreferences storage;

    /**
     * Reads the airplaneModeOverCellular flag.
     */
    public final boolean isAirplaneModeOverCellular() {
        return getPreferencesOrDefault().getAirplaneModeOverCellular();
    }

    /**
     * Reads the airplaneModeEnabled flag, the offline mode.
     */
    public final boolean isAirplaneModeEnabled() {
        return getPreferencesOrDefault().getAirplaneModeEnabled();
    }

    public final MagazineConfiguration getConfiguration() {
        return getPreferencesOrDefault().getMagazineConfiguration();
    }

    /**
     * Rebuilds the preferences, keeping only numberOfAppStarts and the magazine configuration. The
     * checksum becomes null, every flag becomes false and the language becomes the device's
     * current one.
     */
    public final void refreshLanguage() {
        final var oldPreferences = this.readPreferences();
        final var numberOfAppStarts = oldPreferences != null ? oldPreferences.getNumberOfAppStarts() : 0;

        // When the first read found data, this one is served from the cache.
        final var preferences = this.readPreferences();
        final var configuration = preferences != null ? preferences.getMagazineConfiguration() : null;
        this.savePreferences(
                new AppPreferences(
                        null,
                        numberOfAppStarts,
                        false,
                        false,
                        Locale.getDefault().getLanguage(),
                        false,
                        false,
                        configuration != null ? configuration
                                : new MagazineConfiguration()
                )
        );
    }

    public final AppPreferences readPreferences() {
        // A null cache means either nothing was read yet or nothing is stored; in both cases
        // storage is read again.
        if (cachedPreferences != null) { return this.cachedPreferences; }

        final var serializedPreferences = this.storage.getString(this.preferencesKey, (String)null);
        try {
            // When no string is stored, the cache stays null, so callers get null and
            // getPreferencesOrDefault substitutes defaults.
            this.cachedPreferences = serializedPreferences != null
                    ? (AppPreferences)((JsonAdapter)this.adapter$delegate.getValue()).fromJson(serializedPreferences)
                    : null;
        } catch (IOException e) {
            // Kotlin declares no checked exceptions: a malformed stored value fails the read as it did there.
            throw new UncheckedIOException(e);
        }

        return this.cachedPreferences;
    }

    public final void resetPreferences() {
        // Starts from the current or default preferences. The checksum is cleared, login is marked
        // incomplete and the configuration goes back to its defaults.
        final var preferences = getPreferencesOrDefault();
        savePreferences(
            // Mask 106 of the copy: numberOfAppStarts, hasLocalAuthenticationEnabled and both airplane flags are kept.
            preferences.copy(
                null,
                    preferences.getNumberOfAppStarts(),
                    false,
                    preferences.getHasLocalAuthenticationEnabled(),
                    Locale.getDefault().getLanguage(),
                    preferences.getAirplaneModeEnabled(),
                    preferences.getAirplaneModeOverCellular(),
                    new MagazineConfiguration()
            )
        );
    }

    public final void savePreferences(AppPreferences preferences) {
        final var serializedPreferences = ((JsonAdapter)this.adapter$delegate.getValue()).toJson(preferences);
        // apply updates the in-memory store at once and writes to disk asynchronously, so the read
        // that follows sees the new value.
        this.storage.edit().putString(this.preferencesKey, serializedPreferences).apply();
        // Clearing the cache forces the next read to parse the just-written JSON instead of
        // returning the old object.
        this.cachedPreferences = null;
    }

    public final void setConfiguration(MagazineConfiguration configuration) {
        savePreferences(
        copyWith(this.getPreferencesOrDefault(), null, configuration));
    }

    public final AppPreferences getPreferencesOrDefault() {
        AppPreferences configuration = this.readPreferences();
        // The default is returned but not saved, so nothing is written until a setter calls
        // savePreferences.
        if (configuration == null) {
            configuration = new AppPreferences(
                    null,
                    0,
                    false,
                    false,
                    Locale.getDefault().getLanguage(),
                    false,
                    false,
                    new MagazineConfiguration()
            );
        }

        return configuration;
    }

    public final void setHasCompletedLogin(boolean hasCompletedLogin) {
        final var preferences = this.getPreferencesOrDefault();
        this.savePreferences(copyWith(preferences, hasCompletedLogin, null));
    }

    /** The data class copy that keeps every field but hasCompletedLogin and the configuration when given. */
    private static AppPreferences copyWith(AppPreferences p, Boolean hasCompletedLogin, MagazineConfiguration configuration) {
        return p.copy(p.getResourcesChecksum(), p.getNumberOfAppStarts(),
                hasCompletedLogin != null ? hasCompletedLogin : p.getHasCompletedLogin(),
                p.getHasLocalAuthenticationEnabled(), p.getLanguage(), p.getAirplaneModeEnabled(),
                p.getAirplaneModeOverCellular(), configuration != null ? configuration : p.getMagazineConfiguration());
    }

    public PreferencesManager(EncryptedPreferences storage) {
        this.storage = storage;
        // The key and the lazy adapter must be set before getConfiguration below, which reads
        // storage through them.
        this.preferencesKey = "appPreferences";
        this.adapter$delegate = LazyKt.lazy(PreferencesManager::adapter_delegate$lambda$0);

        final var preferences = this.getConfiguration();
        final var resetValues = new MagazineConfiguration();
        // Every branch takes the same action, so the chain only looks for the first differing URL.
        // For example, a matching baseUrl but a different loginUrl resets the whole configuration
        // in the second branch. A null default URL skips its own comparison, and a stored
        // configuration equal to every non-null default is kept.
        if (resetValues.getBaseUrl() != null && !Intrinsics.areEqual(resetValues.getBaseUrl(), preferences.getBaseUrl())) {
            this.setConfiguration(resetValues);
        } else if (resetValues.getLoginUrl() != null && !Intrinsics.areEqual(resetValues.getLoginUrl(), preferences.getLoginUrl())) {
            this.setConfiguration(resetValues);
        } else if (resetValues.getProxyUrl() != null && !Intrinsics.areEqual(resetValues.getProxyUrl(), preferences.getProxyUrl())) {
            this.setConfiguration(resetValues);
        } else if (resetValues.getSocialUrl() != null && !Intrinsics.areEqual(resetValues.getSocialUrl(), preferences.getSocialUrl())) {
            this.setConfiguration(resetValues);
        } else if (resetValues.getSocketUrl() != null && !Intrinsics.areEqual(resetValues.getSocketUrl(), preferences.getSocketUrl())) {
            this.setConfiguration(resetValues);
        } else if (resetValues.getDiscoveryUrl() != null && !Intrinsics.areEqual(resetValues.getDiscoveryUrl(), preferences.getDiscoveryUrl())) {
            this.setConfiguration(resetValues);
        }
    }

    private static final JsonAdapter adapter_delegate$lambda$0() {
        final var adapter = JsonKt.moshi().adapter(AppPreferences.class);
        // Throws if Moshi returns no adapter for AppPreferences.
        Intrinsics.checkNotNullExpressionValue(adapter, "adapter(T::class.java)");
        return adapter;
    }
}
