/*
 * Wraps an androidx EncryptedSharedPreferences instance behind the plain SharedPreferences type
 * and forwards every call to it. open builds that instance by hand. It registers the Tink
 * primitives and creates or loads two keysets, a deterministic AES-SIV one for preference names
 * and an AES-GCM one for values, both wrapped by an Android Keystore master key. It then hands
 * both primitives to the encrypted store over the private "preferencesStore" file.
 */
package storage;

import android.annotation.Nullable;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.util.Map;
import java.util.Set;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedPreferences implements SharedPreferences {
    public final SharedPreferences delegate;

    public boolean contains(String key) {
        return this.delegate.contains(key);
    }

    /**
     * The editor comes from the encrypted delegate, so values written through it are encrypted
     * before they reach the file.
     */
    public SharedPreferences.Editor edit() {
        return this.delegate.edit();
    }

    public Map<String, ?> getAll() {
        return this.delegate.getAll();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.delegate.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return this.delegate.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return this.delegate.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.delegate.getLong(key, defValue);
    }

    public @Nullable String getString(String key, @Nullable String defValue) {
        return this.delegate.getString(key, defValue);
    }

    public @Nullable Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return this.delegate.getStringSet(key, defValues);
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public EncryptedPreferences(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    public static final EncryptedPreferences open(Context context) throws GeneralSecurityException, IOException {
        // Gets or creates the AES-256-GCM master key in the Android Keystore. Its alias names both
        // keyset URIs and the store.
        final var masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        final var prefKeyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        final var prefValueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;

        // Reading the field makes sure the class is loaded and initialized.
        final String cryptoVersion = DeterministicAeadConfig.AES_SIV_TYPE_URL;
        // The AES-SIV key manager and its wrapper are registered for the name keyset, and
        // AeadConfig for the value keyset; getPrimitive below needs these registrations.
        AesSivKeyManager.register(true);
        DeterministicAeadWrapper.register();

        AeadConfig.register();

        final var keysetBuilder = new AndroidKeysetManager.Builder();
        keysetBuilder.withKeyTemplate(prefKeyScheme.getKeyTemplate());
        // Each keyset is stored in the same "preferencesStore" file under its reserved name,
        // encrypted by the master key. Later calls load it from there instead of generating a new
        // one.
        keysetBuilder.withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "preferencesStore");
        keysetBuilder.withMasterKeyUri("android-keystore://" + masterKeyAlias);
        final var keyHandle = keysetBuilder.build().getKeysetHandle();

        final var keysetBuilderValue = new AndroidKeysetManager.Builder();
        keysetBuilderValue.withKeyTemplate(prefValueScheme.getKeyTemplate());
        keysetBuilderValue.withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "preferencesStore");
        keysetBuilderValue.withMasterKeyUri("android-keystore://" + masterKeyAlias);
        final var valueHandle = keysetBuilderValue.build().getKeysetHandle();

        // The name keyset yields a DeterministicAead, so the same preference name always encrypts
        // to the same stored name and lookups by key work. The value keyset yields a randomized
        // Aead.
        final var aead = keyHandle.getPrimitive(DeterministicAead.class);
        final var daead = valueHandle.getPrimitive(Aead.class);
        // The Aead from the value keyset and the DeterministicAead from the name keyset are passed
        // in that order, together with the raw private "preferencesStore" file.
        final var result = new EncryptedSharedPreferences(
                "preferencesStore",
                masterKeyAlias,
                context.getSharedPreferences("preferencesStore", Context.MODE_PRIVATE),
                daead,
                aead
        );

        return new EncryptedPreferences(result);
    }
}
