/*
 * Stateless two-argument callback that checks whether two table rows are the same item. It casts
 * both to TableRow, throws on null, and returns oldRow.isSameItem(newRow) as a boxed Boolean.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemIdentityComparator extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final ItemIdentityComparator instance = new ItemIdentityComparator();

    @Override
    public Object invoke(Object oldItem, Object newItem){
        TableRow oldRow = (TableRow)oldItem;
        TableRow newRow = (TableRow)newItem;

        Intrinsics.checkNotNullParameter(oldRow, "oldItem");
        Intrinsics.checkNotNullParameter(newRow, "newItem");

        return (oldRow).isSameItem((newRow));
    }
    public ItemIdentityComparator(){
        super(2);
    }
}
