package app.table;

import di.h_2;
import di.i_2;

/**
 * Adapter content check that defers to TableRow.hasSameContent.
 */
public final class ContentComparator extends i_2 implements ci.p_2 {
    public static final ContentComparator instance = new ContentComparator();

    @Override
    public Object h(Object oldItem, Object newItem){
        TableRow oldRow = (TableRow)oldItem;
        TableRow newRow = (TableRow)newItem;
        h_2.e(oldRow, "oldItem");
        h_2.e(newRow, "newItem");
        return oldRow.hasSameContent(newRow);
    }
    public ContentComparator(){
        super(2);
    }
}
