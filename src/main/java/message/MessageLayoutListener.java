/*
 * After text layout, sets the cell's isLoadingAttachments to true when the laid-out text differs
 * from its reply-to text.
 */
package message;

import android.text.Layout;

import app.ui.LiveDataUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLayoutListener implements app.ui.LayoutListener {
  public final MessageCellItem holder;

  public MessageLayoutListener(MessageCellItem holder) {this.holder = holder;}

  @Override
  public void onTextLayout(Layout layout) {
    LiveDataUtilsKt.setValueSafely(holder.isLoadingAttachments, !Intrinsics.areEqual(layout.getText(), holder.replyToText));
  }
}
