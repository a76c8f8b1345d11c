/*
 * Zero-argument function that builds the default error icon image. GridBase wraps the shared
 * INSTANCE in a lazy, so each grid builds it at most once.
 */
package app.emptygrid;

import app.style.LocalImageResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorIcon extends Lambda implements Function0 {
    public static final ErrorIcon INSTANCE = new ErrorIcon();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new LocalImageResource("empty_channel.png", null, 2);
    }

    public ErrorIcon() {
        super(0);
    }
}
