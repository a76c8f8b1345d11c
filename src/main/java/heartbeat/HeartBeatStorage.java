/*
 * Keeps the last heartbeat timestamp for each key in private shared preferences and reports
 * whether a new call falls on a different calendar day from the stored one.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStorage {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStorage instance;
    public final SharedPreferences prefs;

    // Returns true when no heartbeat for this key was stored yet on the same day.
    public synchronized boolean recordHeartBeat(String str, long j) {
        if (this.prefs.contains(str)) {
            long j2 = this.prefs.getLong(str, -1);
            Date date = new Date(j2);
            Date date2 = new Date(j);
            SimpleDateFormat simpleDateFormat = DATE_FORMAT;
            // Days are compared by formatting both times with DATE_FORMAT, so 23:59 and 00:01 the
            // next day differ and the stored timestamp is overwritten.
            if (!simpleDateFormat.format(date).equals(simpleDateFormat.format(date2))) {
                this.prefs.edit().putLong(str, j).apply();
                return true;
            }
            return false;
        }
        this.prefs.edit().putLong(str, j).apply();
        return true;
    }

    public HeartBeatStorage(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }
}
