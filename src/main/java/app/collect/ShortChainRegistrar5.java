/*
 * Class initialization chains three pipeline states, each built state handed to BuilderFactory for
 * the next depth's builder, and registers the depth-3 state; encode casts to TableBindingBase and
 * ValueWriter and ends in a throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class ShortChainRegistrar5 implements Encoder {
  public static final ShortChainRegistrar5 INSTANCE = new ShortChainRegistrar5();

  // Builds one pipeline state per depth, from 1 to 3.
  static {
    ChainBuilder builder = new ChainBuilder(2);
    builder.depth = 1;
    PipelineState pipelineState = builder.build();
    HashMap inputMap = new HashMap<>();
    // Stores the depth-1 state in inputMap under the PipelineState.class key and returns a new
    // builder of kind 2.
    builder = BuilderFactory.newBuilder(pipelineState, inputMap, pipelineState, inputMap, 2);
    builder.depth = 2;
    PipelineState pipelineState2 = builder.build();
    HashMap inputMap2 = new HashMap<>();
    builder = BuilderFactory.newBuilder(pipelineState2, inputMap2, pipelineState2, inputMap2, 2);
    builder.depth = 3;
    PipelineState pipelineState3 = builder.build();
    HashMap inputMap3 = new HashMap<>();
    // Only the depth-3 state reaches RegistrationUtil.
    RegistrationUtil.register(pipelineState3, inputMap3, pipelineState3, inputMap3);
  }

  @Override
  public void encode(Object in_, Object out) {
    // A wrong argument type fails with ClassCastException before the throw.
    TableBindingBase tableBindingBase = (TableBindingBase)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
