/*
 * Stateless two-argument predicate, shared through INSTANCE, that reports whether two cells show
 * the same content by deferring to CellItem.isSameContent.
 */
package app.ui.action;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemContentComparator extends Lambda<Boolean> implements Function2<CellItem, CellItem, Boolean> {
    public static final ItemContentComparator INSTANCE = new ItemContentComparator();

    public ItemContentComparator() {
        super(2);
    }

    @Override
    public Boolean invoke(CellItem oldItem, CellItem newItem) {
        // Null on either side throws instead of returning false.
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSameContent(newItem);
    }
}
