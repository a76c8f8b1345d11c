/*
 * Click callback for an article's like button: given the clicked view, which must be non-null, it
 * toggles the like state on the button's article context and returns Unit.
 */
package app.navbar;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ActionClickHandler extends Lambda implements Function1 {
  public final BarButton.ArticleButton button;

  public ActionClickHandler(BarButton.ArticleButton articleButton) {
    super(1);
    this.button = articleButton;
  }
  @Override
  public Object invoke(Object obj) { 
    Intrinsics.checkNotNullParameter((View) obj, "it");
    this.button.getArticleContext().toggleLike();
    return Unit.INSTANCE;
  }
}
