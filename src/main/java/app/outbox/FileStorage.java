package app.outbox;

import android.content.Context;

import app.config2.EncryptedFileCache;

import java.io.File;

/**
 * Adds nothing to EncryptedFileCache; it only gives it a distinct type in this package.
 */
public final class FileStorage extends EncryptedFileCache {
    public FileStorage(Context context, File file) {
        super(context, file);
    }
}
