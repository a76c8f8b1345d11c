/*
 * Zero-argument function that translates the empty-conversations message through the context's
 * strings when invoked, keeping the context so the lookup can wait for a lazy value.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsMessageProvider
        extends Lambda
        implements Function0 {

    public final ScreenContext context;

    public ConversationsMessageProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getStrings().translate(UiStringKey.EMPTY_CONVERSATIONS_MESSAGE);
    }
}
