/*
 * Lazily produces the translated title for an empty grid. It uses the empty-search title when the
 * context is a profile collection whose type has ordinal 2 or 3, and the empty-profiles title in
 * every other case.
 */
package ui.grid;

import app.context.ProfileCollectionContext;
import app.context.ScreenContext;
import kotlin.jvm.functions.Function0;
import app.i18n.UiStringKey;
import kotlin.jvm.internal.Lambda;

public final class EmptyTitleProvider extends Lambda implements Function0 {
    public EmptyTitleProvider(ScreenContext context) {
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
            // For example, a collection type with ordinal 2 selects the search title, while
            // ordinal 0 selects the profiles title.
            int ordinal = profileContext.collection.getType().ordinal();
            if (ordinal != 2 && ordinal != 3) {
                key = UiStringKey.EMPTY_PROFILES_TITLE;
            } else {
                key = UiStringKey.EMPTY_SEARCH_TITLE;
            }
        }

        if (key == null) {
            key = UiStringKey.EMPTY_PROFILES_TITLE;
        }

        return this.context.getStrings().translate(key);
    }

    public final ScreenContext context;
}
