package app.outbox;

import android.content.Context;

import config.ConfigStorage;

import java.io.File;

/**
 * Adds nothing to ConfigStorage; it only gives it a distinct type in this package.
 */
public final class FileStorage extends ConfigStorage {
    public FileStorage(Context context, File file) {
        super(context, file);
    }
}
