package crypto.errors;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * An exception carrying an error code.
 */
public class CodedException extends Exception {

    /**
     * The error code.
     */
    public final int errorCode;

    /**
     * Builds from a message.
     *
     * @param message the message
     * @param errorCode the error code
     */
    public CodedException(@RecentlyNonNull String message,  int errorCode) {
        // An empty message is rejected before the superclass sees it, so getMessage() on this
        // exception is never empty.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        // The code is stored as given; no range is enforced.
        this.errorCode = errorCode;
    }

    /**
     * Builds from a message and cause.
     *
     * @param message the message
     * @param errorCode the error code
     * @param cause the cause
     */
    public CodedException(@RecentlyNonNull String message,  int errorCode, Throwable cause) {
        // Same empty check as the other constructor; the cause may be null.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.errorCode = errorCode;
    }

}
