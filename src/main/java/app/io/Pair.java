package app.io;

/**
 * A pair of objects.
 *
 */
public class Pair<L, R> {
    /**
     * This is the first element of this pair.
     */
    public final L first;
    /**
     * This is the second element of this pair.
     */
    public final R second;

    /**
     * Constructs an instance containing two objects.
     *
     * @param first  first object; may be {@code null}
     * @param second second object; may be {@code null}
     */
    public Pair(L first, R second) {
        // Either element may be null; nothing is checked.
        super();
        this.first = first;
        this.second = second;
    }
}
