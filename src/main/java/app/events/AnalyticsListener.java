package app.events;

import android.os.Bundle;

/**
 * Receives named events together with their parameters.
 */
public interface AnalyticsListener {
    /**
     * Handles an event.
     *
     * @param eventString The name of the event.
     * @param bundle The parameters of the event.
     */
    void onEvent(String eventString, Bundle bundle);
}
