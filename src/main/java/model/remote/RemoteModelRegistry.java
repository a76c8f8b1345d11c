/*
 * Builds a lookup from each remote model class to its ModelProcessor, using the entries passed to
 * the constructor.
 */
package model.remote;

import androidx.annotation.RecentlyNonNull;

import processing.ModelProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Registry mapping remote model classes to their processors. */
public class RemoteModelRegistry {
  public final Map<Class<? extends RemoteModel>, ModelProcessor<Object>> decoders = new HashMap<>();

  public static class RegistrationEntry {
    public final Class<? extends RemoteModel> modelClass;
    public final ModelProcessor<Object> processor;

    public <RemoteT extends RemoteModel> RegistrationEntry(@RecentlyNonNull Class<RemoteT> modelClass,
      @RecentlyNonNull ModelProcessor<Object> processor) {
      this.modelClass = modelClass;
      this.processor = processor;
    }
  }

  public RemoteModelRegistry(@RecentlyNonNull Set<RegistrationEntry> entries) {
    // If two entries name the same class, the one visited later replaces the earlier one. Which
    // one that is depends on the set's iteration order.
    for (RegistrationEntry entry : entries) decoders.put(entry.modelClass, entry.processor);
  }
}
