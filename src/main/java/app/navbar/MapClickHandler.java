/*
 * Click callback for the reorder-channels button. Each click launches ReorderChannelsJob in the
 * global scope with the screen context, the clicked view and the options map that BarButtonFactory
 * prepared with both edit-mode flags set.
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

import java.util.Map;

public final class MapClickHandler extends Lambda implements Function1 {
  public final ScreenContext context;
  public final Map<String,Object> map;

  public MapClickHandler(ScreenContext screenContext, Map<String,Object> map) {
    super(1);
    this.context = screenContext;
    this.map = map;
  }
  @Override
  public Object invoke(Object obj) {
    View view = (View) obj;
    Intrinsics.checkNotNullParameter(view, "it");
    // Unlike the article and channel handlers, there is no precondition here. Every tap starts its
    // own job, so repeated taps start several.
    BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReorderChannelsJob(this.context, view, this.map));
    return Unit.INSTANCE;
  }
}
