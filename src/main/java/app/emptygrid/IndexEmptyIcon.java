/*
 * Zero-argument function that builds the image resource for an empty index grid. IndexGrid wraps
 * the shared INSTANCE in a lazy, so the icon is built at most once.
 */
package app.emptygrid;

import app.style.LocalImageResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IndexEmptyIcon extends Lambda implements Function0 {
    public static final IndexEmptyIcon INSTANCE = new IndexEmptyIcon();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new LocalImageResource("empty_channel.png", null, 2);
    }

    public IndexEmptyIcon() {
        super(0);
    }
}
