/*
 * Final class overriding equals and hashCode; each call throws instead of returning.
 */
package app.collect;

public final class EqualityKeyA {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
