package app.navbar;

import android.view.View;

import ci.ViewCallback;
import di.Intrinsics;
import di.Lambda;
import qh.Unit;

/**
 * Click callback for the like button of an article bar.
 */
public final class ActionClickHandler extends Lambda implements ViewCallback {
  public final BarButton.ArticleButton button;

  public ActionClickHandler(BarButton.ArticleButton articleButton) {
    super(1);
    this.button = articleButton;
  }
  @Override
  public Object invoke(Object obj) { 
    Intrinsics.e((View) obj, "it");
    // Only the article context changes; the view is checked but not otherwise used.
    this.button.articleContext.toggleLike();
    return Unit.a;
  }
}
