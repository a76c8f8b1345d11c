/*
 * Kotlin function object that takes a View, gets a view model from the target screen and calls
 * openObvaVex with that view and the screen.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ActionWithMapHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public final Map<String, Object> args;

    public ActionWithMapHandler(ScreenContext target, Map<String, ? extends Object> args) {
        super(1);
        this.target = target;
        // Stored as passed in, without a copy.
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
        target.createViewModel().openObvaVex(view, target);
    }
}
