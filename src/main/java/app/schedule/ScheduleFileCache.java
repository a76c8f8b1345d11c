package app.schedule;

import android.util.Log;

import b7.m_2;

import java.io.File;

/**
 * Reads the cached schedule text from a single file.
 */
public final class ScheduleFileCache {
  public final File file;

  public ScheduleFileCache(File file) {
    this.file = file;
  }

  public final String read() {
    String str = null;
    try {
      if (file.exists()) {
        str = m_2.W(file, null, 1);
      }
      return str;
    } catch (Throwable e) {
      Log.w("ScheduleCache", "Failed to load cached schedule", e);
    }
    return null;
  }
}
