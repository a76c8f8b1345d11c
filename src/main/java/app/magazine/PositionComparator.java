package app.magazine;

import app.insert.Insert;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders pairs by the position of the Insert held in each pair's second slot.
 */
public final class PositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return th.a_2.j(((Insert) ((Pair) o).g).getPosition(), ((Insert) ((Pair) o1).g).getPosition());
    }

    public PositionComparator() {
        super();
    }
}
