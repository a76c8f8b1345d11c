/*
 * Null-checks state, stores lastState in map under the PipelineState.class key, and returns a new
 * ChainBuilder made from kind alone, so no other argument reaches the builder.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class BuilderFactory {
    public static ChainBuilder newBuilder(PipelineState state, HashMap map, PipelineState lastState, HashMap functions, int kind) {
        Objects.requireNonNull(state);
        map.put(PipelineState.class, lastState);
        Collections.unmodifiableMap(new HashMap<>(functions));
        return new ChainBuilder(kind);
    }

}
