/*
 * Adapts an untyped Comparator to Comparator<String> by delegating each compare call;
 * ArticleContext sorts its tags with it.
 */
package app.context;

import java.util.Comparator;

public final class ComparatorAdapter<T> implements Comparator<String> {
    public final Comparator comparator;

    public ComparatorAdapter(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(String first, String second) {
        return this.comparator.compare(first, second);
    }
}
