/*
 * Supplies the empty-notifications picture as a zero-argument Kotlin function through a shared
 * INSTANCE; each invoke creates a fresh LocalImageResource for the bundled file.
 */
package app.emptygrid;

import app.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationsImageProvider
        extends Lambda
        implements Function0 {

    public static final NotificationsImageProvider INSTANCE =
            new NotificationsImageProvider();

    public NotificationsImageProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LocalImageResource("empty_notifications.png", null, 2);
    }
}
