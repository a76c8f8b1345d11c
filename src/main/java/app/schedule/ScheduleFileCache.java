/*
 * Reads cached schedule text from a file as UTF-8. It returns null when the file is absent or
 * reading fails, and logs a warning for failures.
 */
package app.schedule;

import android.util.Log;


import java.io.File;

public final class ScheduleFileCache {
  public final File file;

  public ScheduleFileCache(File file) {
    this.file = file;
  }

  public final String read() {
    String str = null;
    try {
      if (file.exists()) {
        str = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
      }
      return str;
    } catch (Throwable e) {
      Log.w("ScheduleCache", "Failed to load cached schedule", e);
    }
    return null;
  }
}
