/*
 * Callback that receives one LogEvent per call; CompositeListener both implements it and holds a
 * list of it.
 */
package app.collect;

import events.LogEvent;

public interface EventHandler {
    void handle(LogEvent logEvent);
}
