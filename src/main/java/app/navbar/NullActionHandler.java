/*
 * Kotlin function object that takes a View, gets a view model from the target screen and opens
 * search with the view, the screen and a null third argument.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NullActionHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public NullActionHandler(ScreenContext target) {
        super(1);
        this.target = target;
    }

    @Override
    public Object invoke(Object obj) {
        // Generic Function1 entry point: casts to View and returns Unit.
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        // Throws if view is null; the message names the parameter it.
        Intrinsics.checkNotNullParameter(view, "it");
        target.createViewModel().openSearch(view, target, null);
    }
}
