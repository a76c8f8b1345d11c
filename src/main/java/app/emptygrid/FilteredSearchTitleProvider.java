/*
 * Zero-argument function that translates the title for a filtered search with no results; it keeps
 * the context so translation runs only on invoke.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilteredSearchTitleProvider
        extends Lambda
        implements Function0 {

    public final ScreenContext context;

    public FilteredSearchTitleProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getStrings().translate(UiStringKey.EMPTY_SEARCH_TITLE_FILTERED);
    }
}
