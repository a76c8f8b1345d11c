package message;

import app.article.ConversationType;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GravitySelector extends Lambda implements Function1 {
  public final MessageCellItem holder;

  @Override
  public Object invoke(Object o) {
    Boolean virtualUserIds = (Boolean)o;
    // Gravity flags: TOP in group conversations, CENTER_VERTICAL otherwise, combined with RIGHT unless the flag is true
    if (holder.conversationContext.conversation.getType() == ConversationType.GROUP) {
      // 48 = TOP, 53 = TOP|RIGHT; 16 = CENTER_VERTICAL, 21 = CENTER_VERTICAL|RIGHT.
      return Intrinsics.areEqual(virtualUserIds, Boolean.TRUE) ? 48 : 53;
    } else {
      return Intrinsics.areEqual(virtualUserIds, Boolean.TRUE) ? 16 : 21;
    }
  }

  public GravitySelector(MessageCellItem holder) {
    super(1);
    this.holder = holder;
  }
}
