/*
 * With one abstract method, callers can pass it as a lambda.
 */
package app.ui;

import android.net.Uri;

/**
 * Receives the URI of a deep link that the activity was opened with.
 */
public interface UriConsumer {
    void accept(Uri uri);
}
