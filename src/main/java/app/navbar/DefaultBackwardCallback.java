/*
 * Shared handler for backward navigation that only checks the view is non-null and returns Unit.
 * WizardNavBarConfig uses INSTANCE when bit 16 of its constructor mask is set.
 */
package app.navbar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultBackwardCallback extends Lambda implements Function1 {

    public static final DefaultBackwardCallback INSTANCE = new DefaultBackwardCallback();

    public DefaultBackwardCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
    }
}
