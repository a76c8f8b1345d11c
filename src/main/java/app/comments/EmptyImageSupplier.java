/*
 * Shared supplier of the empty-comments image resource; each invoke creates a new
 * LocalImageResource, and the Lazy in CommentsEmptyState keeps the first one.
 */
package app.comments;

import app.style.LocalImageResource;

public final class EmptyImageSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public static final EmptyImageSupplier INSTANCE = new EmptyImageSupplier();

  public EmptyImageSupplier() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new LocalImageResource("empty_comments.png", null, 2);
  }
}
