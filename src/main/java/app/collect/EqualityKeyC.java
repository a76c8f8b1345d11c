/*
 * Final class overriding equals and hashCode, each of which throws when called.
 */
package app.collect;

public final class EqualityKeyC {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
