/*
 * Checks whether two sections have the same contents. Their item lists are compared with
 * null-aware equality, which for lists means the same size with pairwise-equal rows in the same
 * order, each compared by the row's equals.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionContentComparator extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final SectionContentComparator instance = new SectionContentComparator();
    @Override
    public Object invoke(Object oldObject, Object newObject){
        TableSection oldItem = (TableSection) oldObject;
        TableSection newItem = (TableSection) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getItems(), newItem.getItems());
    }
    public SectionContentComparator() {
        super(2);
    }
}
