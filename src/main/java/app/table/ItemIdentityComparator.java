package app.table;

import di.h_2;
import di.i_2;

/**
 * Adapter identity check that defers to TableRow.isSameItem.
 */
public final class ItemIdentityComparator extends i_2 implements ci.p_2 {
    public static final ItemIdentityComparator instance = new ItemIdentityComparator();

    @Override
    public Object h(Object oldItem, Object newItem){
        TableRow oldRow = (TableRow)oldItem;
        TableRow newRow = (TableRow)newItem;

        h_2.e(oldRow, "oldItem");
        h_2.e(newRow, "newItem");

        return (oldRow).isSameItem((newRow));
    }
    public ItemIdentityComparator(){
        super(2);
    }
}
