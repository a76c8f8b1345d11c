/*
 * Encoder for EqualityKeyA values whose static block runs a four-stage builder chain once at class
 * initialization and registers the last stage. Each stage sets depth on a StateBuilder, builds a
 * PipelineState, and passes that state with a new HashMap into BuilderFactory.newBuilder for the
 * next builder; stage four's state goes to BuilderRegistry.
 */
package app.collect;

import java.util.HashMap;

import builders.StateBuilder;
import serial.Encoder;
import serial.ValueWriter;

public final class ChainBuilderFourStageP implements Encoder {
    public static final ChainBuilderFourStageP INSTANCE = new ChainBuilderFourStageP();

    @Override
    public final void encode(Object obj, Object context) {
        // A non-EqualityKeyA obj or non-ValueWriter context throws ClassCastException here.
        EqualityKeyA equalityKeyA = (EqualityKeyA) obj;
        ValueWriter valueWriter = (ValueWriter) context;
        throw null;
    }

    static {
        // Each stage chains a new builder from the previous stage's state.
        StateBuilder builder = new StateBuilder(2);
        // Depth counts 1 to 4 here, one lower than the five-stage encoders.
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
        // Registers stage four's state and its empty map, each passed twice.
        BuilderRegistry.register(state4, map4, state4, map4);
    }
}
