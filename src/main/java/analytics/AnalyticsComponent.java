package analytics;

import androidx.fragment.app.p0_2;

import storage.PreferencesManager;
import app.net.ServiceFactory;

/**
 * Holds the preferences manager and an adapter built once from the service factory.
 */
public final class AnalyticsComponent {
    public final PreferencesManager tracker;
    public final p0_2 adapter;

    public AnalyticsComponent(PreferencesManager tracker, ServiceFactory serviceFactory) {
        adapter = new p0_2(serviceFactory);

        this.tracker = tracker;
    }
}
