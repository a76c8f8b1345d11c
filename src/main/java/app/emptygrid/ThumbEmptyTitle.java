/*
 * Zero-argument function that fetches the translated empty-channel title from the screen context's
 * strings. ThumbnailGrid reads it through a lazy as its error and empty fallback title.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.i18n.UiStringKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThumbEmptyTitle extends Lambda implements Function0 {
    final ScreenContext context;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.context.getStrings().translate(UiStringKey.EMPTY_CHANNEL_TITLE);
    }

    public ThumbEmptyTitle(ScreenContext screenContext) {
        super(0);
        this.context = screenContext;
    }
}
