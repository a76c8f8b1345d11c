/*
 * Encoder for PayloadB4 whose working part is a class-load side effect: the static block runs
 * once, after INSTANCE is assigned, builds a five-stage chain and registers the last stage. Each
 * stage sets depth on a StateBuilder, builds a PipelineState, and hands that state with a new
 * HashMap to BuilderFactory.newBuilder to get the next builder.
 */
package app.collect;

import java.util.HashMap;

import builders.StateBuilder;
import serial.Encoder;
import serial.ValueWriter;

public final class ChainBuilderFiveStageB4 implements Encoder {
    public static final ChainBuilderFiveStageB4 INSTANCE = new ChainBuilderFiveStageB4();

    @Override
    public final void encode(Object obj, Object context) {
        // An obj that is not a PayloadB4, or a context that is not a ValueWriter, fails here with
        // ClassCastException; null passes both casts.
        PayloadB4 payloadB4 = (PayloadB4) obj;
        ValueWriter valueWriter = (ValueWriter) context;
        throw null;
    }

    static {
        // Each stage chains a new builder from the previous stage's state.
        StateBuilder builder = new StateBuilder(2);
        // Depth is assigned before build() and counts up one per stage, 1 through 5.
        builder.depth = 1;
        PipelineState state = builder.build();
        HashMap map = new HashMap();
        StateBuilder builder2 = BuilderFactory.newBuilder(state, map, state, map, 2);
        builder2.depth = 2;
        PipelineState state2 = builder2.build();
        HashMap map2 = new HashMap();
        StateBuilder builder3 = BuilderFactory.newBuilder(state2, map2, state2, map2, 2);
        builder3.depth = 3;
        PipelineState state3 = builder3.build();
        HashMap map3 = new HashMap();
        StateBuilder builder4 = BuilderFactory.newBuilder(state3, map3, state3, map3, 2);
        builder4.depth = 4;
        PipelineState state4 = builder4.build();
        HashMap map4 = new HashMap();
        StateBuilder builder5 = BuilderFactory.newBuilder(state4, map4, state4, map4, 2);
        builder5.depth = 5;
        PipelineState state5 = builder5.build();
        HashMap map5 = new HashMap();
        // Only stage five's state and map reach BuilderRegistry; the earlier maps go only to the
        // factory.
        BuilderRegistry.register(state5, map5, state5, map5);
    }
}
