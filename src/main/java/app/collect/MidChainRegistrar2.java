/*
 * Class initialization chains five pipeline states, each built state passed to BuilderFactory to
 * obtain the next depth's builder, and registers the depth-5 state; encode casts its arguments to
 * MenuBinding and ValueWriter and ends in a throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class MidChainRegistrar2 implements Encoder {
  public static final MidChainRegistrar2 INSTANCE = new MidChainRegistrar2();

  // Builds one pipeline state per depth, from 1 to 5.
  static {
    ChainBuilder builder = new ChainBuilder(2);
    builder.depth = 1;
    PipelineState pipelineState = builder.build();
    HashMap inputMap = new HashMap<>();
    // Stores the depth-1 state in inputMap under the PipelineState.class key; the builder returned
    // carries only kind 2, and its depth is set next.
    builder = BuilderFactory.newBuilder(pipelineState, inputMap, pipelineState, inputMap, 2);
    builder.depth = 2;
    PipelineState pipelineState2 = builder.build();
    HashMap inputMap2 = new HashMap<>();
    builder = BuilderFactory.newBuilder(pipelineState2, inputMap2, pipelineState2, inputMap2, 2);
    builder.depth = 3;
    PipelineState pipelineState3 = builder.build();
    HashMap inputMap3 = new HashMap<>();
    builder = BuilderFactory.newBuilder(pipelineState3, inputMap3, pipelineState3, inputMap3, 2);
    builder.depth = 4;
    PipelineState pipelineState4 = builder.build();
    HashMap inputMap4 = new HashMap<>();
    builder = BuilderFactory.newBuilder(pipelineState4, inputMap4, pipelineState4, inputMap4, 2);
    builder.depth = 5;
    PipelineState pipelineState5 = builder.build();
    HashMap inputMap5 = new HashMap<>();
    // Only the depth-5 state reaches RegistrationUtil, stored in inputMap5 under the
    // PipelineState.class key.
    RegistrationUtil.register(pipelineState5, inputMap5, pipelineState5, inputMap5);
  }

  @Override
  public void encode(Object in_, Object out) {
    // Casts run before the throw, so an argument of another type fails with ClassCastException
    // first.
    MenuBinding menuBinding = (MenuBinding)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
