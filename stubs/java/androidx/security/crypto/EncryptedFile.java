// Stand-in for androidx.security:security-crypto's EncryptedFile (not on Maven Central): a file read and
// written through a Tink StreamingAead (AES256-GCM-HKDF, 4 KB segments), the file name as associated data.
// Only the members the app calls (app.config2.EncryptedFileCache).
package androidx.security.crypto;

import android.content.Context;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.StreamingAead;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKeyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public final class EncryptedFile {
    public enum FileEncryptionScheme {
        AES256_GCM_HKDF_4KB;

        public KeyTemplate getKeyTemplate() {
            return AesGcmHkdfStreamingKeyManager.aes256GcmHkdf4KBTemplate();
        }
    }

    final File file;
    final String masterKeyAlias;
    final StreamingAead streamingAead;
    final Context context;

    public EncryptedFile(File file, String masterKeyAlias, StreamingAead streamingAead, Context context) {
        this.file = file;
        this.masterKeyAlias = masterKeyAlias;
        this.streamingAead = streamingAead;
        this.context = context;
    }

    /** Opens the file for writing; it must not exist yet. */
    public OutputStream openFileOutput() throws GeneralSecurityException, IOException {
        if (file.exists()) {
            throw new IOException("output file already exists, please use a new file: " + file.getName());
        }
        return streamingAead.newEncryptingStream(new FileOutputStream(file), file.getName().getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the file for reading and decrypts it while it is read. */
    public InputStream openFileInput() throws GeneralSecurityException, IOException {
        if (!file.exists()) {
            throw new IOException("file doesn't exist: " + file.getName());
        }
        return streamingAead.newDecryptingStream(new FileInputStream(file), file.getName().getBytes(StandardCharsets.UTF_8));
    }
}
