/*
 * Zero-argument function that translates the empty-conversations title through the context's
 * strings when invoked, keeping the context so the lookup can be deferred.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsTitleProvider
        extends Lambda
        implements Function0 {

    public final ScreenContext context;

    public ConversationsTitleProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getStrings().translate(UiStringKey.EMPTY_CONVERSATIONS_TITLE);
    }
}
