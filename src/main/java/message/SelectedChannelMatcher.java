/*
 * Tests whether a selected id equals this cell's message id. A null id matches only when the
 * message id is also null.
 */
package message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedChannelMatcher extends Lambda implements Function1 {
  public final MessageCellItem holder;

  @Override
  public Object invoke(Object o) {
    String m_id = (String) o;
    return Intrinsics.areEqual(m_id, holder.message.getId());
  }

  public SelectedChannelMatcher(MessageCellItem holder) {
    super(1);
    this.holder = holder;
  }
}
