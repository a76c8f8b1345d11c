/*
 * Reads and writes taxonomy text in a single file as UTF-8.
 */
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
     * Returns null both when the file is missing and when reading fails; a failure is logged as a
     * warning and not thrown.
     */
    public final String loadCachedText() {
        String text;
        try {
            if (this.file.exists()) {
                text = FilesKt.readText(this.file, kotlin.text.Charsets.UTF_8);
            } else {
                text = null;
            }
            return text;
        } catch (Throwable error) {
            Log.w("Config", "Failed to load cached taxonomy", error);
            return null;
        }
    }

    /**
     * Replaces the cached taxonomy with the fetched text (UTF-8).
     */
    public final void store(String text) {
        // Write failures are not caught and reach the caller.
        FilesKt.writeText(this.file, text, kotlin.text.Charsets.UTF_8);
    }

}
