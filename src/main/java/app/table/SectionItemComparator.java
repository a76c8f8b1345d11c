package app.table;

import di.h_2;
import di.i_2;

/**
 * Section identity defers to TableSection.isSameAs.
 */
public final class SectionItemComparator extends i_2 implements ci.p_2 {
    public static final SectionItemComparator instance = new SectionItemComparator();
    @Override
    public Object h(Object oldObject, Object newObject){
        TableSection oldItem = (TableSection) oldObject;
        TableSection newItem = (TableSection) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return oldItem.isSameAs(newItem);
    }

    public SectionItemComparator(){
        super(2);
    }
}
