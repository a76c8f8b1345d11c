/*
 * Stateless click callback that moves the navigation stack up one level from the view it receives.
 * The shared INSTANCE can be reused because it holds no fields.
 */
package app.search;

import android.view.View;

import app.ui.ViewExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NavigateUpLambda extends Lambda implements Function1 {
    public static final NavigateUpLambda INSTANCE = new NavigateUpLambda();

    public NavigateUpLambda() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object object) {
        View view = (View) object;
        Intrinsics.checkNotNullParameter(view, "it");
        ViewExtensionsKt.findNavController(view).navigateUp();
        return Unit.INSTANCE;
    }
}
