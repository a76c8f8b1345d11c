package app.ui;

import android.content.Intent;

/**
 * Listener for activity result events
 */
public interface ActivityResultListener {
    
    /**
     * Receives the request code that was passed when the activity was started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
