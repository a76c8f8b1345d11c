/*
 * Lazily produces the translated message for an empty grid. A profile collection context whose
 * collection type has ordinal 2 or 3 gets the empty-search message. Any other collection, or a
 * context that is not a profile collection, gets the empty-profiles message.
 */
package ui.grid;

import app.context.ProfileCollectionContext;
import app.context.ScreenContext;
import kotlin.jvm.functions.Function0;
import app.i18n.UiStringKey;
import kotlin.jvm.internal.Lambda;

public final class EmptyMessageProvider extends Lambda implements Function0 {
    public EmptyMessageProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        Object candidate = this.context;
        if (!(candidate instanceof ProfileCollectionContext)) {
            candidate = null;
        }

        ProfileCollectionContext profileContext = (ProfileCollectionContext)candidate;
        UiStringKey key = null;
        if (profileContext != null) {
            int ordinal = profileContext.collection.getType().ordinal();
            if (ordinal != 2 && ordinal != 3) {
                key = UiStringKey.EMPTY_PROFILES_MESSAGE;
            } else {
                key = UiStringKey.EMPTY_SEARCH_MESSAGE;
            }
        }

        if (key == null) {
            key = UiStringKey.EMPTY_PROFILES_MESSAGE;
        }

        // Translation uses the stored context's strings rather than the cast one, so contexts that
        // are not profile collections still get a message.
        return this.context.getStrings().translate(key);
    }

    public final ScreenContext context;
}
