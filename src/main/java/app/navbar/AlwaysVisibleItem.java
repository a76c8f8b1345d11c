/*
 * Nav bar style whose isCompact always returns true, because the enabled field is fixed at true;
 * the rest of its behaviour comes from DefaultNavBarStyle.
 */
package app.navbar;

import app.context.ScreenContext;
import kotlin.jvm.internal.Intrinsics;

public class AlwaysVisibleItem extends DefaultNavBarStyle {
    public final boolean enabled = true;

    public AlwaysVisibleItem(ScreenContext context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean isCompact() {
        return enabled;
    }
}
