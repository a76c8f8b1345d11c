/*
 * Pairs a TaxonomyStore with a slot for the parsed TaxonomyIndex, plus a shared Moshi adapter for
 * lists of taxonomy entries.
 */
package taxonomy;

import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import java.util.List;

import json.JsonKt;

public final class TaxonomyCache {
    public static final TaxonomyCache NONE = null;
    /**
     * Built when the class loads, which also builds the shared Moshi instance if it does not exist
     * yet.
     */
    public static final JsonAdapter<List<TaxonomyEntry>> adapter =
            JsonKt.moshi().adapter(Types.newParameterizedType(List.class, TaxonomyEntry.class));
    public final TaxonomyStore cache;
    public TaxonomyIndex taxonomy;

    public TaxonomyCache(TaxonomyStore taxonomyStore) {
        this.cache = taxonomyStore;
    }

    /**
     * Drops the parsed taxonomy so the next read rebuilds it from the store.
     */
    public final void reset() {
        this.taxonomy = null;
    }

}
