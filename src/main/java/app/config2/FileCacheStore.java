package app.config2;

import android.content.Context;

import java.io.File;

/**
 * {@link EncryptedFileCache} for the given directory.
 */
public final class FileCacheStore extends EncryptedFileCache {
       /**
        * Adds no behaviour; the superclass handles the directory and encryption.
        */
       public FileCacheStore(Context context, File directory) {
            super(context, directory);
        }
}
