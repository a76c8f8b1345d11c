package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import ci.ViewCallback;
import di.Intrinsics;
import di.Lambda;
import qh.Unit;
import th.BuildersKt;
import tk.Dispatchers2;

import java.util.Map;

/**
 * Click callback that passes its map to a coroutine launched on the shared scope.
 */
public final class MapClickHandler extends Lambda implements ViewCallback {
  public final ScreenContext context;
  public final Map<String,Object> map;

  /**
   * The map is stored without copying; for the reorder button it is the copy carrying the edit
   * flags.
   */
  public MapClickHandler(ScreenContext screenContext, Map<String,Object> map) {
    super(1);
    this.context = screenContext;
    this.map = map;
  }
  @Override
  public Object invoke(Object obj) {
    View view = (View) obj;
    Intrinsics.e(view, "it");
    BuildersKt.E(Dispatchers2.scope, null, 0, new BarButtonCreate16Job(this.context, view, this.map, null), 3, null);
    return Unit.a;
  }
}
