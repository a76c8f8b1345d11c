/*
 * Stateless one-argument function, shared through INSTANCE, that maps a cell to its view type.
 */
package app.ui.action;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemIdExtractor extends Lambda<Integer> implements Function1<CellItem, Integer> {
    public static final ItemIdExtractor INSTANCE = new ItemIdExtractor();

    public ItemIdExtractor() {
        super(1);
    }

    @Override
    public Integer invoke(CellItem it) {
        // A null cell throws NullPointerException rather than yielding a default type.
        Intrinsics.checkNotNull(it);
        return it.getViewType();
    }
}
