/*
 * Zero-argument function, shared through INSTANCE, that returns the image resource of the
 * new-conversation icon each time it is invoked.
 */
package app.emptygrid;

import app.style.IconType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewConversationActionProvider
        extends Lambda
        implements Function0 {

    public static final NewConversationActionProvider INSTANCE =
            new NewConversationActionProvider();

    public NewConversationActionProvider() {
        // Arity 0 tells Kotlin's Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return IconType.NEW_CONVERSATION.getImageResource();
    }
}
