package message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Pulls the state from the work info, passing null input through as null.
 */
public final class OutputSelector extends Lambda implements Function1 {

  public static final OutputSelector INSTANCE;

  @Override
  public Object invoke(Object o) {
    androidx.work.WorkInfo info = (androidx.work.WorkInfo) o;
    return info == null ? null : info.getState();
  }

  static {
    INSTANCE = new OutputSelector();
  }

  public OutputSelector() {super(1);}
}
