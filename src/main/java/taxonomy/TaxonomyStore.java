package taxonomy;

import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;

public final class TaxonomyStore {
    public final File file;

    public TaxonomyStore(File file) {
        this.file = file;
    }

    /**
     * Reads as UTF-8. Returns null when the file is missing or cannot be read; errors are logged,
     * never thrown.
     */
    public final String loadCachedText() {
        String text;
        try {
            if (this.file.exists()) {
                text = FilesKt.readText$default(this.file, null, 1, null);
            } else {
                text = null;
            }
            return text;
        } catch (Throwable error) {
            Log.w("Config", "Failed to load cached taxonomy", error);
            return null;
        }
    }

}
