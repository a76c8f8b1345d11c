/*
 * Maps a flag to an elevation: 5.0F for TRUE, 0.0F for false or null. The stateless INSTANCE is
 * shared.
 */
package message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElevationDpSelector extends Lambda implements Function1 {
  public static final ElevationDpSelector INSTANCE;

  @Override
  public Object invoke(Object o) {
    return Intrinsics.areEqual((Boolean)o, Boolean.TRUE) ? 5.0F : 0.0F;
  }

  static {
    INSTANCE = new ElevationDpSelector();
  }

  public ElevationDpSelector() { super(1); }
}
