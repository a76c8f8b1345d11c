/*
 * Encoder for PayloadH5 whose class initialization builds a five-stage chain of PipelineStates and
 * registers the final one. The chain is strictly ordered: each builder comes from
 * BuilderFactory.newBuilder using the previous stage's built state and a new HashMap, depth rises
 * from 1 to 5, and BuilderRegistry.register receives only the fifth state and its map.
 */
package app.collect;

import java.util.HashMap;

import builders.StateBuilder;
import serial.Encoder;
import serial.ValueWriter;

public final class ChainBuilderFiveStageH5 implements Encoder {
    public static final ChainBuilderFiveStageH5 INSTANCE = new ChainBuilderFiveStageH5();

    @Override
    public final void encode(Object obj, Object context) {
        // Wrong argument types fail with ClassCastException at these casts.
        PayloadH5 payloadH5 = (PayloadH5) obj;
        ValueWriter valueWriter = (ValueWriter) context;
        throw null;
    }

    static {
        // Each stage chains a new builder from the previous stage's state.
        StateBuilder builder = new StateBuilder(2);
        // Set before build(), so the first state is built at depth 1.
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
        // Registration happens once per class load, since static blocks run only once.
        BuilderRegistry.register(state5, map5, state5, map5);
    }
}
