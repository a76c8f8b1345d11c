/*
 * Click callback that passes the clicked view, the screen context and a fixed parameter map to an
 * OpenChannelListJob started in GlobalScope.
 */
package app.navbar;

import android.view.View;

import java.util.Map;

import app.context.ScreenContext;

public final class ButtonClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ScreenContext context;
    public final Map<String, Object> params;

    @Override
    public Object invoke(Object p1) {
        View view = (View) p1;
        // Unlike the back handler, the job gets EmptyCoroutineContext, so under GlobalScope it
        // runs on the default dispatcher rather than the main one.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        // Each click launches an OpenChannelListJob with the clicked view and params, and the
        // handler returns without waiting for it.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenChannelListJob(this.context, view, this.params));
        return kotlin.Unit.INSTANCE;
    }

    public ButtonClickHandler(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(1);
        this.context = screenContext;
        // The map is kept by reference through an unchecked cast.
        this.params = (Map<String, Object>) map;
    }
}
