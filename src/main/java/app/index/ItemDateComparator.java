package app.index;

import app.insert.Insert;

import java.util.Comparator;

/**
 * Orders pairs by the index of the Insert held in their first slot; the cast fails on any other
 * element type.
 */
public final class ItemDateComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Insert) ((kotlin.Pair) obj).getFirst()).getIndex(),
                ((Insert) ((kotlin.Pair) obj2).getFirst()).getIndex());
    }
}
