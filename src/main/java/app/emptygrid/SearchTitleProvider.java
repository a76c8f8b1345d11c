/*
 * Zero-argument function that translates the unfiltered empty-search title; it holds the context
 * so a lazy value can defer it.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchTitleProvider
        extends Lambda
        implements Function0 {

    public final ScreenContext context;

    public SearchTitleProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getStrings().translate(UiStringKey.EMPTY_SEARCH_TITLE);
    }
}
