/*
 * Encoder for PayloadE5 whose static block builds a single PipelineState at depth 1 and registers
 * it with an empty HashMap, with no BuilderFactory stage in between.
 */
package app.collect;

import java.util.HashMap;

import builders.StateBuilder;
import serial.Encoder;
import serial.ValueWriter;

public final class ChainBuilderOneStageE5 implements Encoder {
    public static final ChainBuilderOneStageE5 INSTANCE = new ChainBuilderOneStageE5();

    @Override
    public final void encode(Object obj, Object context) {
        // Throws ClassCastException if obj is not a PayloadE5 or context is not a ValueWriter.
        PayloadE5 payloadE5 = (PayloadE5) obj;
        ValueWriter valueWriter = (ValueWriter) context;
        throw null;
    }

    static {
        StateBuilder builder = new StateBuilder(2);
        builder.depth = 1;
        PipelineState state = builder.build();
        HashMap map = new HashMap();
        BuilderRegistry.register(state, map, state, map);
    }
}
