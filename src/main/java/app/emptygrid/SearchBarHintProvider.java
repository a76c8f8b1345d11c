/*
 * Zero-argument function that fetches the translated default search-bar hint from the screen
 * context's string table. BookmarkGrid wraps it in a lazy, so the lookup runs on first read only.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.i18n.UiStringKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchBarHintProvider extends Lambda implements Function0 {
    final ScreenContext context;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.context.getStrings().translate(UiStringKey.SEARCH_BAR_DEFAULT_HINT);
    }

    public SearchBarHintProvider(ScreenContext screenContext) {
        super(0);
        this.context = screenContext;
    }
}
