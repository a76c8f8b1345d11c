/*
 * Zero-argument function that translates the label for resetting search filters; it keeps the
 * context so translation happens only when invoked.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetFiltersLabelProvider
        extends Lambda
        implements Function0 {

    public final ScreenContext context;

    public ResetFiltersLabelProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getStrings().translate(UiStringKey.SEARCH_RESET_FILTERS);
    }
}
