/*
 * Immutable pair of an id string and a label string.
 */
package taxonomy;

public final class TaxonomyPair {
    public final String id;
    public final String label;

    public TaxonomyPair(String id, String label) {
        this.id = id;
        this.label = label;
    }

}
