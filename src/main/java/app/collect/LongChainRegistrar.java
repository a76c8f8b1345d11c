/*
 * Class initialization builds six pipeline states in a chain, handing each built state to
 * BuilderFactory to get the builder for the next depth, and registers only the depth-6 state with
 * RegistrationUtil; encode casts its arguments to HeaderBinding and ValueWriter and ends in a
 * throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class LongChainRegistrar implements Encoder {
  /**
   * Static initializers run in text order, so this is created before the block below; any
   * exception thrown by that block fails class initialization as a whole.
   */
  public static final LongChainRegistrar INSTANCE = new LongChainRegistrar();

  // Builds one pipeline state per depth, from 1 to 6.
  static {
    ChainBuilder builder = new ChainBuilder(2);
    builder.depth = 1;
    PipelineState pipelineState = builder.build();
    HashMap inputMap = new HashMap<>();
    // Stores the depth-1 state in inputMap under the PipelineState.class key and returns a fresh
    // builder of kind 2, so each later depth starts from a new ChainBuilder.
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
    builder = BuilderFactory.newBuilder(pipelineState5, inputMap5, pipelineState5, inputMap5, 2);
    builder.depth = 6;
    PipelineState pipelineState6 = builder.build();
    HashMap inputMap6 = new HashMap<>();
    // The depth-6 state is the one stored in inputMap6 under the PipelineState.class key.
    RegistrationUtil.register(pipelineState6, inputMap6, pipelineState6, inputMap6);
  }

  @Override
  public void encode(Object in_, Object out) {
    // Both casts run first, so an argument of another type fails with ClassCastException before
    // the throw below.
    HeaderBinding headerBinding = (HeaderBinding)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
