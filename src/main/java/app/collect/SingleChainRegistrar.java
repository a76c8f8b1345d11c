/*
 * Class initialization builds a depth-1 state, passes it to BuilderFactory to get the builder for
 * depth 2, and registers the depth-2 state; encode casts to BannerBinding and ValueWriter and ends
 * in a throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class SingleChainRegistrar implements Encoder {
  public static final SingleChainRegistrar INSTANCE = new SingleChainRegistrar();

  // Builds one pipeline state per depth, from 1 to 2.
  static {
    ChainBuilder builder = new ChainBuilder(2);
    builder.depth = 1;
    PipelineState pipelineState = builder.build();
    HashMap inputMap = new HashMap<>();
    // Stores the depth-1 state in inputMap under the PipelineState.class key and returns a fresh
    // builder of kind 2.
    builder = BuilderFactory.newBuilder(pipelineState, inputMap, pipelineState, inputMap, 2);
    builder.depth = 2;
    PipelineState pipelineState2 = builder.build();
    HashMap inputMap2 = new HashMap<>();
    // Only the depth-2 state reaches RegistrationUtil, stored in inputMap2.
    RegistrationUtil.register(pipelineState2, inputMap2, pipelineState2, inputMap2);
  }

  @Override
  public void encode(Object in_, Object out) {
    // A wrong argument type fails with ClassCastException before the throw.
    BannerBinding bannerBinding = (BannerBinding)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
