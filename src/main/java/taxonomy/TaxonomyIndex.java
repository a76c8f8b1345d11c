/*
 * Searches an in-memory list of taxonomy entries, either filtering it by tag type or looking up
 * one entry by its tag; both scans walk the list in order and leave it unchanged.
 */
package taxonomy;

import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyIndex {
    public final List<TaxonomyEntry> entries;

    public TaxonomyIndex(List<TaxonomyEntry> entries) {
        this.entries = entries;
    }

    /**
     * Returns a new list in the original order, empty when nothing matches; Intrinsics.areEqual is
     * null-safe equality, so a null tag type on an entry never matches.
     */
    public final List<TaxonomyEntry> filterByType(String tagType) {
        Intrinsics.checkNotNullParameter(tagType, "tagType");
        Iterable<TaxonomyEntry> source = this.entries;
        List<TaxonomyEntry> filtered = new ArrayList<>();
        for (TaxonomyEntry entry : source) {
            if (Intrinsics.areEqual(entry.getTagType(), tagType)) {
                filtered.add(entry);
            }
        }
        return filtered;
    }

    /**
     * Returns the label, not an id, of the first entry whose tag equals key, or null when none
     * matches; a null key matches an entry whose tag is null.
     */
    public final String findIdByKey(String key) {
        Iterator<TaxonomyEntry> it = this.entries.iterator();
        Object obj = null;
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (Intrinsics.areEqual(((TaxonomyEntry) obj).getTag(), key)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        TaxonomyEntry entry = (TaxonomyEntry) obj;
        if (entry != null) {
            return entry.getLabel();
        }
        return null;
    }

}
