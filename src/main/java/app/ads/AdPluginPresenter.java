/*
 * An AdPresenter for plugin ads that adds no behaviour of its own and only checks that its context
 * is non-null after the superclass constructor has run.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.context.ScreenContext;

public final class AdPluginPresenter extends AdPresenter {
    public AdPluginPresenter(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }
}
