package app.logging;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

import parserlog.BaseLogger;

/**
 * Writes log messages either to logcat (kind 0) or, for any other kind, to a
 * {@link Logger} at {@link Level#FINE}.
 */
public class LogSink extends BaseLogger {

    public Object target;
    public final int kind;

    /**
     * Only kind 1 creates a Logger; any other kind stores the id string itself as target.
     */
    public LogSink(String loggerId, int kind) {
        super(1);
        this.kind = kind;

        switch (kind) {
        case 1:
            target = Logger.getLogger(loggerId);
            break;
        default:
            target = loggerId;
        }
    }

    @Override
    public void log2(String message) {
        switch (kind) {
        case 0:
            Log.d("isoparser", target + ":" + message);
            break;
        // This cast fails for kinds other than 0 and 1, because target then holds a String.
        default:
            ((Logger) target).log(Level.FINE, message);
        }

    }
}
