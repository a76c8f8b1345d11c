/*
 * Class initialization builds a single depth-1 pipeline state and registers it in a new map;
 * encode casts its arguments to ArticleBinding and ValueWriter and ends in a throw.
 */
package app.collect;

import chain.ChainBuilder;
import java.util.HashMap;
import serial.Encoder;
import serial.ValueWriter;

public final class RootRegistrar implements Encoder {
  public static final RootRegistrar INSTANCE = new RootRegistrar();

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
    // Casts run before the throw, so a wrong argument type fails with ClassCastException first.
    ArticleBinding articleBinding = (ArticleBinding)in_;
    ValueWriter valueWriter = (ValueWriter)out;
    // Always throws a NullPointerException.
    throw null;
  }
}
