/*
 * Key class that EventTypeRegistry pairs with BaseTopBarStyle.INSTANCE; equals and hashCode are
 * final overrides.
 */
package app.collect;

public final class PayloadL {

    @Override
    public final boolean equals(final Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
