/*
 * Encoder for PayloadF5 whose class initialization builds a two-stage chain of PipelineStates,
 * depths 1 then 2, and registers the second. BuilderFactory.newBuilder creates the second builder
 * from the first state and a fresh HashMap.
 */
package app.collect;

import java.util.HashMap;

import builders.StateBuilder;
import serial.Encoder;
import serial.ValueWriter;

public final class ChainBuilderTwoStageF5 implements Encoder {
    public static final ChainBuilderTwoStageF5 INSTANCE = new ChainBuilderTwoStageF5();

    @Override
    public final void encode(Object obj, Object context) {
        // ClassCastException here for a non-PayloadF5 obj or non-ValueWriter context.
        PayloadF5 payloadF5 = (PayloadF5) obj;
        ValueWriter valueWriter = (ValueWriter) context;
        throw null;
    }

    static {
        // Each stage chains a new builder from the previous stage's state.
        StateBuilder builder = new StateBuilder(2);
        builder.depth = 1;
        PipelineState state = builder.build();
        HashMap map = new HashMap();
        StateBuilder builder2 = BuilderFactory.newBuilder(state, map, state, map, 2);
        builder2.depth = 2;
        PipelineState state2 = builder2.build();
        HashMap map2 = new HashMap();
        // Registration happens once per class load.
        BuilderRegistry.register(state2, map2, state2, map2);
    }
}
