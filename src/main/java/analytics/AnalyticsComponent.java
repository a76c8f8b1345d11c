/*
 * Holds a PreferencesManager and a ServiceFactory as two public final fields, each set once by the
 * constructor.
 */
package analytics;

import storage.PreferencesManager;
import app.net.ServiceFactory;

public final class AnalyticsComponent {
    public final PreferencesManager tracker;
    public final ServiceFactory adapter;

    public AnalyticsComponent(PreferencesManager tracker, ServiceFactory serviceFactory) {
        adapter = serviceFactory;

        this.tracker = tracker;
    }
}
