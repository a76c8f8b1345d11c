/*
 * Kotlin function object that takes a View, gets a view model from the target screen and opens the
 * app debug fragment with that view and screen, then returns true.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ActionTrueHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public final Map<String, Object> args;

    public ActionTrueHandler(ScreenContext target, Map<String, ? extends Object> args) {
        super(1);
        this.target = target;
        this.args = (Map<String, Object>) args;
    }

    @Override
    public Object invoke(Object obj) {
        // Generic Function1 entry point: casts the argument to View and boxes the boolean result.
        return invoke((View) obj);
    }

    public final boolean invoke(View view) {
        // Throws if view is null, naming the parameter view.
        Intrinsics.checkNotNullParameter(view, "view");
        target.createViewModel().openAppDebugFragment(view, target);
        // Every call that passes the null check returns true.
        return true;
    }
}
