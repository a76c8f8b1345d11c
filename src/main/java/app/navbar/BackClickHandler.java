/*
 * Click callback that checks the clicked view is non-null and then starts a PromptLoginJob for the
 * screen context it was built with; the view itself is not passed on.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;

public final class BackClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ScreenContext context;

    @Override
    public Object invoke(Object p1) {
        // Throws if the click arrives with a null view, before any job starts.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
        // Each click launches PromptLoginJob on the kotlinx.coroutines.Dispatchers.getMain() dispatcher, and the handler
        // returns without waiting for it.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PromptLoginJob(this.context));
        return kotlin.Unit.INSTANCE;
    }

    public BackClickHandler(ScreenContext screenContext) {
        super(1);
        this.context = screenContext;
    }
}
