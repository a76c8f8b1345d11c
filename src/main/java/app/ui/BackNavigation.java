/*
 * Callback contract with one method that hands a Uri to its implementer.
 */
package app.ui;

import android.net.Uri;

public interface BackNavigation {
    void accept(Uri uri);
}
