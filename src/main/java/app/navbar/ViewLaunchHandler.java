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
 * Click callback that launches a bar button coroutine on the shared scope with the clicked view,
 * so the click returns before the coroutine's work runs.
 */
public final class ViewLaunchHandler extends Lambda implements ViewCallback {
  public final ScreenContext context;

  public ViewLaunchHandler(ScreenContext screenContext) {
    super(1);
    this.context = screenContext;
  }

  @Override
  public Object invoke(Object obj) {
    // The callback takes Object, so a caller passing a non-View fails here with a
    // ClassCastException.
    View view = (View) obj;
    Intrinsics.e(view, "it");
    BuildersKt.E(Dispatchers2.scope, null, 0, new BarButtonClickCoroutine(this.context, view, null), 3, null);
    return Unit.a;
  }
}
