/*
 * Key class that EventTypeRegistry pairs with ChainBuilderFiveStageN; equals and hashCode are
 * final overrides.
 */
package app.collect;

public final class CollectionContext {

    @Override
    public final boolean equals(final Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
