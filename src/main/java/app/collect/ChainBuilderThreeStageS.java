/*
 * Encoder for Selector values whose class initialization runs a three-stage builder chain and
 * registers the last stage. Each StateBuilder gets its depth before build(), and the built
 * PipelineState plus a new HashMap feed BuilderFactory.newBuilder to create the next builder.
 */
package app.collect;

import java.util.HashMap;

import builders.StateBuilder;
import serial.Encoder;
import serial.ValueWriter;

public final class ChainBuilderThreeStageS implements Encoder {
    public static final ChainBuilderThreeStageS INSTANCE = new ChainBuilderThreeStageS();

    @Override
    public final void encode(Object obj, Object context) {
        // ClassCastException here if obj is not a Selector or context is not a ValueWriter.
        Selector selector = (Selector) obj;
        ValueWriter valueWriter = (ValueWriter) context;
        throw null;
    }

    static {
        // Each stage chains a new builder from the previous stage's state.
        StateBuilder builder = new StateBuilder(2);
        // Depth counts 1 to 3 across the three stages.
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
        // Registers stage three's state with its empty map, each passed twice.
        BuilderRegistry.register(state3, map3, state3, map3);
    }
}
