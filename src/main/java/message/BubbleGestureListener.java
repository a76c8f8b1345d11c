/*
 * Handles taps on a message bubble. A double tap runs the cell's message action and clears the
 * selection; a single tap toggles whether this message is the selected one.
 */
package message;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ui.LiveDataUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class BubbleGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final MessageCellItem holder;

  @Override
  public boolean onDoubleTap(final MotionEvent e) {
    this.holder.messageAction.invoke(this.holder.message, this.holder.user);
    LiveDataUtilsKt.setValueSafely(this.holder.selectedMessage, null);
    // Returning false reports the event as not consumed.
    return false;
  }

  @Override
  public boolean onSingleTapConfirmed(final MotionEvent e) {
    // Only a TRUE value deselects. Null or false selects this message by storing its id.
    if (Intrinsics.areEqual(this.holder.isSelectedMessage.getValue(), Boolean.TRUE)) {
      LiveDataUtilsKt.setValueSafely(this.holder.selectedMessage, null);
    } else {
      LiveDataUtilsKt.setValueSafely(this.holder.selectedMessage, this.holder.message.getId());
    }
    return false;
  }

  public BubbleGestureListener(MessageCellItem holder) {
    super();
    this.holder = holder;
  }
}
