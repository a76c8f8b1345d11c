/*
 * Stateless predicate, shared through INSTANCE, that tells whether two cells are the same item
 * through CellItem.isSameItem. Content equality is handled separately by ItemContentComparator.
 */
package app.ui.action;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemIdentityComparator extends Lambda<Boolean> implements Function2<CellItem, CellItem, Boolean> {
    public static final ItemIdentityComparator INSTANCE = new ItemIdentityComparator();

    public ItemIdentityComparator() {
        super(2);
    }

    @Override
    public Boolean invoke(CellItem oldItem, CellItem newItem) {
        // Null on either side throws instead of returning false.
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSameItem(newItem);
    }
}
