/*
 * Stores one text string in an encrypted file and reads it back, using AndroidX security-crypto
 * with a Tink streaming AEAD keyset. The constructor gets a master key alias from the Android
 * Keystore at once, while the EncryptedFile itself is built lazily on first use. readCache and
 * writeCache catch their own failures: a failed read logs, deletes the file and returns null, and
 * a failed write only logs. Callers therefore see a cache miss instead of an exception.
 */
package app.config2;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import kotlin.io.TextStreamsKt;

import com.google.crypto.tink.streamingaead.StreamingAeadConfig;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import kotlin.Lazy;


import kotlin.text.Charsets;

import com.google.crypto.tink.StreamingAead;

import kotlin.io.CloseableKt;

import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;

public class EncryptedFileCache {


    public final Context context;
    public final File file;
    public final String masterKeyAlias;
    /**
     * Holds the EncryptedFile, built on the first getEncryptedFile call and reused after that.
     */
    public final Lazy encryptedFile;

    public final EncryptedFile getEncryptedFile() {
        return (EncryptedFile) this.encryptedFile.getValue();
    }


    public EncryptedFileCache(Context context, File file) {
        this.context = context;
        this.file = file;
        KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
        Intrinsics.checkNotNullExpressionValue(keyGenParameterSpec, "AES256_GCM_SPEC");
        String orCreate;
        try {
            // Creates the AES-256-GCM master key in the keystore if it is absent, otherwise
            // returns the existing alias; a failure here makes construction throw.
            orCreate = MasterKeys.getOrCreate(keyGenParameterSpec);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(orCreate, "getOrCreate(keyGenParameterSpec)");
        this.masterKeyAlias = orCreate;
        this.encryptedFile = LazyKt.lazy(new Function0() {

            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                try {
                    EncryptedFile.FileEncryptionScheme fileEncryptionScheme = EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB;
                    // Registers the streaming AEAD key types with Tink so the keyset manager can
                    // build this primitive.
                    StreamingAeadConfig.register();
                    AndroidKeysetManager.Builder builder = new AndroidKeysetManager.Builder();
                    builder.withKeyTemplate(fileEncryptionScheme.getKeyTemplate());
                    // The keyset is kept in shared preferences under these names and is encrypted
                    // by the keystore master key set on the next line.
                    builder.withSharedPref(context, "__androidx_security_crypto_encrypted_file_keyset__",
                            "__androidx_security_crypto_encrypted_file_pref__");
                    builder.withMasterKeyUri("android-keystore://" + masterKeyAlias);
                    StreamingAead streamingAead = builder.build().getKeysetHandle().getPrimitive(StreamingAead.class);
                    // The keyset alias passed here must match the preference key name used for the
                    // keyset above.
                    return new EncryptedFile(file, "__androidx_security_crypto_encrypted_file_keyset__", streamingAead, context);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        });
    }

    /**
     * Only checks that the file exists, not that it can be decrypted.
     */
    public final boolean isCached() {
        return this.file.exists();
    }

    /**
     * Returns null when the file is missing or cannot be read or decrypted.
     */
    public final String readCache() {
        try {
            if (!isCached()) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            InputStreamReader inputStreamReader = new InputStreamReader(getEncryptedFile().openFileInput(), Charsets.UTF_8);
            BufferedReader reader;
            if ((((Object) inputStreamReader) instanceof BufferedReader)) {
                reader = (BufferedReader) ((Object) inputStreamReader);
            } else {
                // An InputStreamReader is never a BufferedReader, so it is always wrapped in an
                // 8192-character buffer.
                reader = new BufferedReader(inputStreamReader, 8192);
            }
            Throwable failure = null;
            try {
                Iterator it = TextStreamsKt.lineSequence(reader).iterator();
                while (it.hasNext()) {
                    // Every line gets a separator appended, so a stored "a\nb" reads back as a,
                    // separator, b, separator: one trailing separator more than was written.
                    stringBuilder.append(((String) it.next())).append(System.lineSeparator());
                }
            } catch (Throwable th2) {
                failure = th2;
                throw th2;
            } finally {
                CloseableKt.closeFinally(reader, failure);
            }
            return stringBuilder.toString();
        } catch (Throwable th3) {
            Log.e("EncryptedFileCache", "Failed to load cached file", th3);
            if (isCached()) {
                // Removes the unreadable file, so later calls report no cache and the next write
                // starts fresh.
                this.file.delete();
            }
            return null;
        }
    }

    public final void writeCache(String fileContent) {
        BufferedWriter writer;
        Intrinsics.checkNotNullParameter(fileContent, "fileContent");
        try {
            if (this.file.exists()) {
                // EncryptedFile will not open output onto an existing file, so the old copy is
                // deleted first; if the write then fails, nothing remains cached.
                this.file.delete();
            }
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getEncryptedFile().openFileOutput(), Charsets.UTF_8);
            if (((Object) outputStreamWriter) instanceof BufferedWriter) {
                writer = (BufferedWriter) (Object) outputStreamWriter;
            } else {
                writer = new BufferedWriter(outputStreamWriter, 8192);
            }
            Throwable failure = null;
            try {
                writer.write(fileContent);
            } catch (Throwable writeError) {
                failure = writeError;
                throw writeError;
            } finally {
                CloseableKt.closeFinally(writer, failure);
            }
        } catch (Throwable th) {
            // Errors are logged and dropped, so callers get no signal that the write failed.
            Log.e("EncryptedFileCache", "Failed to write cache to file", th);
        }


    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
