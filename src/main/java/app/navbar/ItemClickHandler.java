/*
 * Click callback that requires a non-null view and forwards it, with its fixed parameter map, to
 * openSettings on a view model obtained from the screen context.
 */
package app.navbar;

import android.view.View;

import java.util.Map;

import app.context.ScreenContext;

public final class ItemClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ScreenContext context;
    public final Map<String, Object> params;

    @Override
    public Object invoke(Object p1) {
        View view = (View) p1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Runs synchronously on the calling thread, unlike the coroutine-based click handlers.
        this.context.createViewModel().openSettings(view, this.params);
        return kotlin.Unit.INSTANCE;
    }

    public ItemClickHandler(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(1);
        this.context = screenContext;
        this.params = (Map<String, Object>) map;
    }
}
