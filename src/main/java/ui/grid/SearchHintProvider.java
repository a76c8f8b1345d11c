/*
 * Lazily produces the translated default search bar hint from the screen context's strings.
 * GridFeedConfig wraps it in a lazy value, so it is translated only once.
 */
package ui.grid;

import app.context.ScreenContext;
import kotlin.jvm.functions.Function0;
import app.i18n.UiStringKey;
import kotlin.jvm.internal.Lambda;

public final class SearchHintProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return this.context.getStrings().translate(UiStringKey.SEARCH_BAR_DEFAULT_HINT);
    }

    public SearchHintProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    public final ScreenContext context;
}
