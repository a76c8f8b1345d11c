/*
 * Supplies the empty-conversations picture as a zero-argument Kotlin function through a shared
 * INSTANCE; each invoke builds a new LocalImageResource for the bundled file.
 */
package app.emptygrid;

import app.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsImageProvider
        extends Lambda
        implements Function0 {

    public static final ConversationsImageProvider INSTANCE =
            new ConversationsImageProvider();

    public ConversationsImageProvider() {
        // Passes arity 0 to Kotlin's Lambda base, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return new LocalImageResource("empty_conversations.png", null, 2);
    }
}
