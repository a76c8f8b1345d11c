/*
 * Stateless two-argument callback that checks whether two table rows have the same contents. It
 * casts both items to TableRow, throws if either is null, and returns
 * oldRow.hasSameContent(newRow) as a boxed Boolean.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentComparator extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final ContentComparator instance = new ContentComparator();

    @Override
    public Object invoke(Object oldItem, Object newItem){
        TableRow oldRow = (TableRow)oldItem;
        TableRow newRow = (TableRow)newItem;
        Intrinsics.checkNotNullParameter(oldRow, "oldItem");
        Intrinsics.checkNotNullParameter(newRow, "newItem");
        return oldRow.hasSameContent(newRow);
    }
    public ContentComparator(){
        super(2);
    }
}
