/*
 * Maps a flag to an integer elevation: 18 for TRUE, 4 for false or null. Stateless, with one
 * shared INSTANCE.
 */
package message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElevationSelector extends Lambda implements Function1 {
  public static final ElevationSelector INSTANCE;

  @Override
  public Object invoke(Object o) {
    return Intrinsics.areEqual((Boolean) o, Boolean.TRUE) ? 18 : 4;
  }

  static {
    INSTANCE = new ElevationSelector();
  }

  public ElevationSelector() {
    super(1);
  }
}
