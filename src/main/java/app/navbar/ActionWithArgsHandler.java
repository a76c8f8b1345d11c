/*
 * Kotlin function object that takes a View, gets a view model from the target screen and opens
 * post editing with the view, the screen and the stored args map.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ActionWithArgsHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public final Map<String, Object> args;

    public ActionWithArgsHandler(ScreenContext target, Map<String, ? extends Object> args) {
        super(1);
        this.target = target;
        // The map is kept as passed in, without a copy, so changes the caller makes later are seen
        // when invoke runs.
        this.args = (Map<String, Object>) args;
    }

    @Override
    public Object invoke(Object obj) {
        // Generic Function1 entry point: casts to View and returns Unit, because the typed invoke
        // returns nothing.
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        // Throws if view is null, naming the parameter view.
        Intrinsics.checkNotNullParameter(view, "view");
        target.createViewModel().openEditPost(view, target, args);
    }
}
