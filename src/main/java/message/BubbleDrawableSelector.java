/*
 * Maps a message cell's flag to a background drawable resource for its bubble.
 */
package message;

import app.article.ActorType;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BubbleDrawableSelector extends Lambda implements Function1 {
  public final MessageCellItem holder;

  @Override
  public Object invoke(Object o) {
    Boolean isLoading = (Boolean) o;
    final MessageCellItem messageCellItem = this.holder;
    // Special text has no bubble; system messages and a false flag get a plain rectangle
    return messageCellItem.isSpecialText ? android.R.color.transparent
        : messageCellItem.message.getType() != ActorType.SYSTEM && !Intrinsics.areEqual(isLoading, Boolean.FALSE)
        ? this.holder.isOwnMessage ? com.ortec.ess7.R.drawable.message_bubble_outgoing
        : com.ortec.ess7.R.drawable.message_bubble_incoming : com.ortec.ess7.R.drawable.rounded_rectangle;
  }

  public BubbleDrawableSelector(MessageCellItem holder) {
    super(1);
    this.holder = holder;
  }
}
