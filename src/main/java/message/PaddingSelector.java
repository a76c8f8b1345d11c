/*
 * Maps a flag to padding: 13 for TRUE, 8 for false or null. The stateless INSTANCE is shared.
 */
package message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaddingSelector extends Lambda implements Function1 {
  public static final PaddingSelector INSTANCE;

  @Override
  public Object invoke(Object o) {
    return Intrinsics.areEqual((Boolean)o, Boolean.TRUE) ? 13 : 8;
  }

  static {
    INSTANCE = new PaddingSelector();
  }

  public PaddingSelector() { super(1); }
}
