/*
 * Click callback for the source filter button. It creates a popup menu anchored to the clicked
 * view. Only when the screen context is a channel context does it launch PopupMenuCoroutine in the
 * global scope with that channel context, the menu, the screen context and the view.
 */
package app.navbar;

import android.view.View;
import android.widget.PopupMenu;

import app.context.ChannelContext;
import app.context.ScreenContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

public final class SourceFilterClickHandler extends Lambda implements Function1 {
  public final ScreenContext context;

  public SourceFilterClickHandler(ScreenContext screenContext) {
    super(1);
    this.context = screenContext;
  }

  @Override
  public Object invoke(Object obj) {
    View view = (View) obj;
    Intrinsics.checkNotNullParameter(view, "view");
    PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
    ScreenContext screenContext = this.context;
    ChannelContext cc = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
    // On any other screen context the menu is created and then dropped, and no job starts.
    if (cc != null) {
      BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PopupMenuCoroutine(cc, popupMenu, screenContext, view));
    }
    return Unit.INSTANCE;
  }
}
