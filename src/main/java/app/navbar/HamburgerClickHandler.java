/*
 * One-argument Kotlin function object used as a click callback. When invoked with the clicked
 * View, it builds a fresh view model from the target screen context, asks it to open settings with
 * the stored arguments, and returns Unit.
 */
package app.navbar;

import android.view.View;

import app.context.ScreenContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * Click callback of the settings bar button: opens the settings named by the button options.
 */
public final class HamburgerClickHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public final Map<String, Object> args;

    public HamburgerClickHandler(ScreenContext target, Map<String, ? extends Object> args) {
        super(1);
        this.target = target;
        // Unchecked cast; the caller's map is kept as the same object, so later changes by the
        // caller show through.
        this.args = (Map<String, Object>) args;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        // Fails on a null view before any view model is created.
        Intrinsics.checkNotNullParameter(view, "view");
        target.createViewModel().openSettings(view, args);
        return Unit.INSTANCE;
    }
}
