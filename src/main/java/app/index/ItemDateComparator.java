package app.index;

import app.insert.Insert;

import java.util.Comparator;

/**
 * Orders pairs by the index of the Insert held in their second slot; the cast fails on any other
 * element type.
 */
public final class ItemDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return th.a_2.j(((Insert) ((kotlin.Pair) obj).g).getIndex(),
                ((Insert) ((kotlin.Pair) obj2).g).getIndex());
    }
}
