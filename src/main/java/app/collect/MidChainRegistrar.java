/*
 * Class initialization chains four pipeline states, each built state passed to BuilderFactory to
 * obtain the next depth's builder, and registers the depth-4 state; encode casts its arguments to
 * FeedBinding and ValueWriter and ends in a throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class MidChainRegistrar implements Encoder {
  public static final MidChainRegistrar INSTANCE = new MidChainRegistrar();

  // Builds one pipeline state per depth, from 1 to 4.
  static {
    ChainBuilder builder = new ChainBuilder(2);
    builder.depth = 1;
    PipelineState pipelineState = builder.build();
    HashMap inputMap = new HashMap<>();
    // Puts the depth-1 state into inputMap under the PipelineState.class key and returns a new
    // builder of kind 2 for depth 2.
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
    // Only the depth-4 state reaches RegistrationUtil, stored in inputMap4 under the
    // PipelineState.class key.
    RegistrationUtil.register(pipelineState4, inputMap4, pipelineState4, inputMap4);
  }

  @Override
  public void encode(Object in_, Object out) {
    // Casts run before the throw, so a wrong argument type fails with ClassCastException first.
    FeedBinding feedBinding = (FeedBinding)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
