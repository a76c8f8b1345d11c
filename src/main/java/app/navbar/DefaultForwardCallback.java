/*
 * Shared handler for forward navigation that only checks the view is non-null and returns Unit.
 * WizardNavBarConfig uses INSTANCE when bit 8 of its constructor mask is set.
 */
package app.navbar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultForwardCallback extends Lambda implements Function1 {

    public static final DefaultForwardCallback INSTANCE = new DefaultForwardCallback();

    public DefaultForwardCallback() {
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
