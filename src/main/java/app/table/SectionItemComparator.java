/*
 * Checks whether two sections are the same item. It casts both to TableSection, throws on null,
 * and returns oldItem.isSameAs(newItem) as a boxed Boolean.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionItemComparator extends Lambda implements kotlin.jvm.functions.Function2 {
    public static final SectionItemComparator instance = new SectionItemComparator();
    @Override
    public Object invoke(Object oldObject, Object newObject){
        TableSection oldItem = (TableSection) oldObject;
        TableSection newItem = (TableSection) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSameAs(newItem);
    }

    public SectionItemComparator(){
        super(2);
    }
}
