/*
 * Zero-argument function that fetches the translated empty-channel message from the screen
 * context's strings. IndexGrid uses it, through a lazy, as its error and empty fallback message.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.i18n.UiStringKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IndexEmptyMessage extends Lambda implements Function0 {
    final ScreenContext context;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.context.getStrings().translate(UiStringKey.EMPTY_CHANNEL_MESSAGE);
    }

    public IndexEmptyMessage(ScreenContext screenContext) {
        super(0);
        this.context = screenContext;
    }
}
