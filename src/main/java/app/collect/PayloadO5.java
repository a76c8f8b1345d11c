/*
 * Key class that EventTypeRegistry pairs with EncoderV2.INSTANCE; equals and hashCode are final
 * overrides.
 */
package app.collect;

public final class PayloadO5 {

    @Override
    public final boolean equals(final Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
