package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import ci.ViewCallback;
import di.Intrinsics;
import di.Lambda;
import qh.Unit;
import th.BuildersKt;
import tk.Dispatchers2;

/**
 * Click callback for the messenger button, launched asynchronously on the shared scope.
 */
public final class MessengerClickHandler extends Lambda implements ViewCallback {
  public final ScreenContext context;

  public MessengerClickHandler(ScreenContext screenContext) {
    super(1);
    this.context = screenContext;
  }

  @Override
  public Object invoke(Object object) {
    View view = (View) object;
    Intrinsics.e(view, "view");
    // The coroutine gets the screen context and the view, so its work runs after the click
    // returns.
    BuildersKt.E(Dispatchers2.scope, null, 0, new WelcomeButtonClickCoroutine(this.context, view, null), 3, null);
    return Unit.a;
  }
}
