package app.navbar;

import android.view.View;
import android.widget.PopupMenu;

import app.context.ChannelContext;
import app.context.ScreenContext;
import ci.ViewCallback;
import di.Intrinsics;
import di.Lambda;
import qh.Unit;
import th.BuildersKt;
import tk.Dispatchers2;

/**
 * Opens the source filter popup anchored on the clicked view.
 */
public final class SourceFilterClickHandler extends Lambda implements ViewCallback {
  public final ScreenContext context;

  public SourceFilterClickHandler(ScreenContext screenContext) {
    super(1);
    this.context = screenContext;
  }

  @Override
  public Object invoke(Object obj) {
    View view = (View) obj;
    Intrinsics.e(view, "view");
    PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
    ScreenContext screenContext = this.context;
    // Only channel screens have sources to filter; on any other context the popup is built but
    // never filled or shown.
    ChannelContext cc = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
    if (cc != null) {
      BuildersKt.E(Dispatchers2.scope, null, 0, new PopupMenuCoroutine(cc, popupMenu, screenContext, view, null), 3, null);
    }
    return Unit.a;
  }
}
