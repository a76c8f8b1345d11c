/*
 * Keeps a schedule map parsed from the cached JSON file. The first call to getSchedule reads and
 * parses it, stores it, and publishes it to scheduleLiveData. Later calls return the stored map
 * without touching the file.
 */
package app.schedule;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.ui.LiveDataUtilsKt;


import java.util.Map;

public final class ScheduleRepository {
  public final MutableLiveData<Map<String, Object>> scheduleLiveData;
  public final ScheduleFileCache fileCache;
  /**
   * Stays null until a parse yields a non-null map. A missing file leaves it null, so the next
   * call reads the file again.
   */
  public Map<String, ? extends Object> schedule;

  public ScheduleRepository(ScheduleFileCache fileCache) {
    this.fileCache = fileCache;
    MutableLiveData<Map<String, Object>> mutableLiveData = new MutableLiveData<Map<String, Object>>();
    this.scheduleLiveData = mutableLiveData;
  }

  public final Map<String, Object> getSchedule() {
    Map<String, ? extends Object> schedule = this.schedule;
    // The schedule is read from the file cache only until it has been loaded once
    if (schedule != null) {
      return (Map<String, Object>) schedule;
    }
    Map result = null;
    try {
      String contents = this.fileCache.read();
      // Moshi parses the whole file as an untyped Map. A null or missing file skips parsing.
      Map parsed = contents == null ? null : json.JsonKt.moshi().adapter(Map.class).fromJson(contents);
      this.schedule = parsed;
      LiveDataUtilsKt.setValueSafely(this.scheduleLiveData, parsed);
      result = parsed;
    } catch (Throwable e) {
      Log.w("Intrinsics", "Error caught", e);
    }
    return result;
  }
}
