/*
 * Zero-argument function that translates the default search-bar hint through the context's strings
 * when invoked, so a lazy value can defer it.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchHintProvider
        extends Lambda
        implements Function0 {

    public final ScreenContext context;

    public SearchHintProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getStrings().translate(UiStringKey.SEARCH_BAR_DEFAULT_HINT);
    }
}
