/*
 * Adds nothing to EncryptedFileCache; it only forwards the context and file to its constructor.
 */
package tags;

import android.content.Context;
import app.config2.EncryptedFileCache;
import java.io.File;

public final class TagsConfigStore extends EncryptedFileCache {

    public TagsConfigStore(Context context, File tagsJsonPath) {
        super(context, tagsJsonPath);
    }
}
