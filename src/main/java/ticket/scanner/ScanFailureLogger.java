/*
 * Logs each failed scan's exception message under the TicketScanner tag; String.valueOf prints a
 * missing message as "null".
 */
package ticket.scanner;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class ScanFailureLogger implements OnFailureListener {
    public static final ScanFailureLogger INSTANCE = new ScanFailureLogger();

    @Override // tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        Log.e("TicketScanner", String.valueOf(exception.getMessage()));
    }
}
