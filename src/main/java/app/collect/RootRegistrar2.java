/*
 * Class initialization builds one depth-1 pipeline state and registers it in a fresh map; encode
 * casts its arguments to DrawerBinding and ValueWriter and ends in a throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class RootRegistrar2 implements Encoder {
  public static final RootRegistrar2 INSTANCE = new RootRegistrar2();

  // Builds one pipeline state for depth 1 and registers it.
  static {
    ChainBuilder builder = new ChainBuilder(2);
    builder.depth = 1;
    PipelineState pipelineState = builder.build();
    HashMap inputMap = new HashMap<>();
    RegistrationUtil.register(pipelineState, inputMap, pipelineState, inputMap);
  }

  @Override
  public void encode(Object in_, Object out) {
    // An argument of another type fails here with ClassCastException before the throw is reached.
    DrawerBinding drawerBinding = (DrawerBinding)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
