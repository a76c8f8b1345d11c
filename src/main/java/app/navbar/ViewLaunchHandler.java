/*
 * Click callback for the notifications button. Each click launches OpenNotificationCenterCoroutine
 * in the global scope with the stored screen context and the clicked view, then returns Unit.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

public final class ViewLaunchHandler extends Lambda implements Function1 {
  public final ScreenContext context;

  public ViewLaunchHandler(ScreenContext screenContext) {
    super(1);
    this.context = screenContext;
  }

  @Override
  public Object invoke(Object obj) {
    View view = (View) obj;
    // A null view throws here, before any job starts.
    Intrinsics.checkNotNullParameter(view, "it");
    BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenNotificationCenterCoroutine(this.context, view));
    return Unit.INSTANCE;
  }
}
