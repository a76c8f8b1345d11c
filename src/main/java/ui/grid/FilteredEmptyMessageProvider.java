/*
 * Lazily returns the translated message for a grid that is empty after filtering, using the given
 * context's strings regardless of collection type.
 */
package ui.grid;

import app.context.ScreenContext;
import kotlin.jvm.functions.Function0;
import app.i18n.UiStringKey;
import kotlin.jvm.internal.Lambda;

public final class FilteredEmptyMessageProvider extends Lambda implements Function0 {
    public FilteredEmptyMessageProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return this.context.getStrings().translate(UiStringKey.EMPTY_PROFILES_MESSAGE_FILTERED);
    }

    public final ScreenContext context;
}
