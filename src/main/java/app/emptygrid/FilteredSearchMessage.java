/*
 * Zero-argument function that fetches the translated empty-search message for a filtered search
 * from the screen context's strings. BookmarkGrid holds it in a lazy, so it is resolved on first
 * read.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.i18n.UiStringKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilteredSearchMessage extends Lambda implements Function0 {
    final ScreenContext context;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.context.getStrings().translate(UiStringKey.EMPTY_SEARCH_MESSAGE_FILTERED);
    }

    public FilteredSearchMessage(ScreenContext screenContext) {
        super(0);
        this.context = screenContext;
    }
}
