/*
 * Click callback for the messenger button. Each click launches WelcomeButtonClickCoroutine in the
 * global scope with the stored screen context and the clicked view, then returns Unit.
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

public final class MessengerClickHandler extends Lambda implements Function1 {
  public final ScreenContext context;

  public MessengerClickHandler(ScreenContext screenContext) {
    super(1);
    this.context = screenContext;
  }

  @Override
  public Object invoke(Object object) {
    View view = (View) object;
    // A null view throws here, before any job starts.
    Intrinsics.checkNotNullParameter(view, "view");
    BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WelcomeButtonClickCoroutine(this.context, view));
    return Unit.INSTANCE;
  }
}
