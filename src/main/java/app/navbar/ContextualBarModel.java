/*
 * CardStyle subclass with two constructors. One takes a screen context and a style map; the other
 * takes a root context and passes no style map. Both pass null as the third CardStyle argument.
 */
package app.navbar;

import app.context.RootContext;
import app.context.ScreenContext;
import app.style.CardStyle;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class ContextualBarModel extends CardStyle {

    public ContextualBarModel(ScreenContext context, Map styleMap) {
        super(context, styleMap, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ContextualBarModel(RootContext rootContext) {
        super(rootContext, null, null);
        Intrinsics.checkNotNullParameter(rootContext, "context");
    }
}
