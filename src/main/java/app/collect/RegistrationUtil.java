/*
 * Null-checks state, then stores lastState in map under the PipelineState.class key, replacing any
 * entry already there.
 */
package app.collect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class RegistrationUtil {
  public static void register(
      PipelineState state, HashMap map,
      PipelineState lastState, HashMap functions
  ) {
    Objects.requireNonNull(state);
    map.put(PipelineState.class, lastState);
    Collections.unmodifiableMap(new HashMap<>(functions));
  }
}
