/*
 * Supplies the translated empty-comments title, looking it up through the captured screen only
 * when invoked, so CommentsEmptyState's Lazy defers translation to first use.
 */
package app.comments;

import app.context.ScreenContext;
import app.i18n.UiStringKey;

public final class EmptyTitleSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public final ScreenContext screen;

  public EmptyTitleSupplier(ScreenContext screen) {
    super(0);
    this.screen = screen;
  }

  @Override
  public Object invoke() {
    return screen.getStrings().translate(UiStringKey.COMMENTS_EMPTY_TITLE);
  }
}
