package storage;

import android.annotation.Nullable;
import android.content.Context;
import android.content.SharedPreferences;

import crypto.AeadPrimitive;
import crypto.CryptoRegistry;
import crypto.SivPrimitive;

import java.util.Map;
import java.util.Set;

import cryptoinit.CryptoInit;
import cryptoconfig.AeadKeyManager;
import cryptoconfig.CryptoVersion;
import cryptoconfig.SivKeyManager;
import keyset.KeysetConfig;
import securestore.EncryptedPrefs;
import securestore.KeyHelper;

/**
 * A SharedPreferences that passes every call to its delegate; open() supplies an encrypted store
 * as that delegate.
 */
public final class EncryptedPreferences implements SharedPreferences {
    public final SharedPreferences delegate;

    public boolean contains(String key) {
        return this.delegate.contains(key);
    }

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

    /**
     * Builds an encrypted preference store named "preferencesStore". Keys use deterministic
     * AES256-SIV so lookups stay stable; values use AES256-GCM. Both keysets are wrapped by a
     * keystore master key.
     */
    public static final EncryptedPreferences open(Context context) {
        final var masterKeyAlias = KeyHelper.getOrCreateKey(KeyHelper.AES256_GCM_SPEC);
        final var prefKeyScheme = EncryptedPrefs.PrefKeyScheme.AES256_SIV;
        final var prefValueScheme = EncryptedPrefs.PrefValueScheme.AES256_GCM;

        // Reading the field makes sure the class is loaded and initialized.
        final int cryptoVersion = CryptoVersion.VERSION;
        // Key managers must be registered before the keysets are built and their primitives are
        // requested.
        CryptoRegistry.register(new SivKeyManager(), true);
        CryptoRegistry.registerWrapper(new AeadKeyManager());

        CryptoInit.init();

        final var keysetBuilder = new KeysetConfig.Builder();
        keysetBuilder.keysetTemplate = prefKeyScheme.keyTemplateId;
        // The keyset names and file must stay fixed; changing them means data already stored can
        // no longer be decrypted.
        keysetBuilder.setSharedPref(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "preferencesStore");
        keysetBuilder.setMasterKeyUri("android-keystore://" + masterKeyAlias);
        final var keyHandle = keysetBuilder.build().getHandle();

        final var keysetBuilderValue = new KeysetConfig.Builder();
        keysetBuilderValue.keysetTemplate = prefValueScheme.keyTemplateId;
        keysetBuilderValue.setSharedPref(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "preferencesStore");
        keysetBuilderValue.setMasterKeyUri("android-keystore://" + masterKeyAlias);
        final var valueHandle = keysetBuilderValue.build().getHandle();

        // The names look swapped: aead is the SIV key primitive and daead is the GCM value
        // primitive, and they are passed in that swapped order.
        final var aead = keyHandle.getPrimitive(SivPrimitive.class);
        final var daead = valueHandle.getPrimitive(AeadPrimitive.class);
        final var result = new EncryptedPrefs(
                "preferencesStore",
                masterKeyAlias,
                context.getSharedPreferences("preferencesStore", Context.MODE_PRIVATE),
                daead,
                aead
        );

        return new EncryptedPreferences(result);
    }
}
