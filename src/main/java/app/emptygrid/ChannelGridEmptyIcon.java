/*
 * Zero-argument function that builds the image resource for an empty channel grid. ChannelGrid
 * wraps the shared INSTANCE in a lazy, so each grid builds the icon at most once.
 */
package app.emptygrid;

import app.style.LocalImageResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelGridEmptyIcon extends Lambda implements Function0 {
    public static final ChannelGridEmptyIcon INSTANCE = new ChannelGridEmptyIcon();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new LocalImageResource("empty_channel.png", null, 2);
    }

    public ChannelGridEmptyIcon() {
        super(0);
    }
}
