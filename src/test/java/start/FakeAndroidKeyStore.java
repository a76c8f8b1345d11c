/*
 * Registers a JCA provider named "AndroidKeyStore" that offers a KeyStore and an AES KeyGenerator.
 * Both work on the static KEYS map. A key generated with a KeyGenParameterSpec alias is put there,
 * so a later KeyStore lookup by that alias finds it. Because the map is static, keys live as long
 * as the JVM: a second open in the same run finds the same keys. Certificates are never kept, and
 * store and load do nothing.
 */
package start;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import android.security.keystore.KeyGenParameterSpec;

/**
 * The JVM has no "AndroidKeyStore" provider, and Robolectric brings none; the app's encrypted preferences
 * (MasterKeys, Tink's AndroidKeysetManager) need one. This in-memory provider keeps AES keys by alias.
 */
public final class FakeAndroidKeyStore {
    /**
     * Shared by every Store and Generator instance and by every test in the JVM; nothing clears
     * it.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    /** Installs the provider once per JVM. */
    public static synchronized void install() {
        // The name check makes repeated calls no-ops, and synchronized keeps two threads from
        // adding the provider twice.
        if (Security.getProvider("AndroidKeyStore") != null) return;
        // An anonymous subclass, because Provider's constructor is protected.
        Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
        };
        // JCA creates these classes by reflection from the names given here, so they must stay
        // public and keep a no-argument constructor.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", Generator.class.getName());
        Security.addProvider(provider);
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias yields null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * Reports the current time for every alias.
         */
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        /**
         * A key that is not a SecretKey throws ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { KEYS.put(alias, new SecretKeySpec(key, "AES")); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, since every key lives only in KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class Generator extends KeyGeneratorSpi {
        /**
         * Stays null unless the generator was initialised with a spec; keys made without an alias
         * are not stored.
         */
        private String alias;
        /**
         * In bits; 256 gives a 32-byte key.
         */
        private int size = 256;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keySize, SecureRandom random) { size = keySize; }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter type throws ClassCastException.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // A spec key size of 0 or less keeps the current size.
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }

        @Override protected SecretKey engineGenerateKey() {
            // The byte count is the bit size divided by 8: 256 bits gives 32 bytes, 128 gives 16.
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Replaces any earlier key under the same alias.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
