package message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Pulls field b from the work info, passing null input through as null.
 */
public final class OutputSelector extends Lambda implements Function1 {

  public static final OutputSelector INSTANCE;

  @Override
  public Object invoke(Object o) {
    androidx.work.f_2 info = (androidx.work.f_2) o;
    return info == null ? null : info.b;
  }

  static {
    INSTANCE = new OutputSelector();
  }

  public OutputSelector() {super(1);}
}
