/*
 * Kotlin function object that takes a View, gets a view model from the target screen and opens
 * bookmarks with that view and the screen.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SimpleViewActionHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public SimpleViewActionHandler(ScreenContext target) {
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
        target.createViewModel().openBookmarks(view, target);
    }
}
