/*
 * Event handler that passes each LogEvent to every handler in its list, in insertion order. The
 * constructor adds a LogEncoder only when config.isEnabled() is true; otherwise the list stays
 * empty and handle does nothing.
 */
package app.collect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import events.LogEvent;

public final class CompositeListener implements EventHandler {
    /**
     * Public and mutable, so callers can add handlers after construction.
     */
    public final List<EventHandler> listeners = new ArrayList();

    @Override
    public final void handle(LogEvent event) {
        for (EventHandler handle : this.listeners) {
            handle.handle(event);
        }
    }

    public CompositeListener(Context context, LogConfig config) {
        if (config.isEnabled()) {
            this.listeners.add(new LogEncoder(context, config));
        }
    }
}
