/*
 * Orders Pairs whose first element is an Insert by that insert's index, using compareValues, which
 * puts null indexes before any non-null index.
 */
package app.magazine;

import app.insert.Insert;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return ComparisonsKt.compareValues(((Insert) ((Pair) o).getFirst()).getIndex(), ((Insert) ((Pair) o1).getFirst()).getIndex());
    }

    public PositionComparator() {
        super();
    }
}
