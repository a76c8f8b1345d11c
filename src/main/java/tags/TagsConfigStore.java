package tags;

import android.content.Context;
import config.ConfigStore;
import java.io.File;

/**
 * Config store backed by the given tags JSON file.
 */
public final class TagsConfigStore extends ConfigStore {

    public TagsConfigStore(Context context, File tagsJsonPath) {
        super(context, tagsJsonPath);
    }
}
