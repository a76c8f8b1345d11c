package app.table;

import di.h_2;
import di.i_2;

/**
 * Section content is equal when the row lists are equal, which compares rows with their equals.
 */
public final class SectionContentComparator extends i_2 implements ci.p_2 {
    public static final SectionContentComparator instance = new SectionContentComparator();
    @Override
    public Object h(Object oldObject, Object newObject){
        TableSection oldItem = (TableSection) oldObject;
        TableSection newItem = (TableSection) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem.items, newItem.items);
    }
    public SectionContentComparator() {
        super(2);
    }
}
