/*
 * Typed read-only view over a preference config map. Each getter reads one JSON key, with defaults
 * for the preference name and the single-select and sort flags.
 */
package app.settings;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import json.RawJsonKt;


import kotlin.jvm.internal.Intrinsics;


import app.ui.TextUtilsKt;

public final class PreferenceData {
    public final Map<String, Object> data;

    public PreferenceData(Map<String, ? extends Object> data) {
        this.data = (Map<String, Object>) data;
    }

    public final Integer getMaxSelected() {
        return RawJsonKt.getJsonValue(this.data, "maxSelected").asInt();
    }

    public final Integer getMinSelected() {
        return RawJsonKt.getJsonValue(this.data, "minSelected").asInt();
    }

    public final String getPreference() {
        // A missing or empty "preference" falls back to "groups".
        String preference = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(this.data, "preference").asType(String.class, true));
        return preference != null ? preference : "groups";
    }

    public final String getSelectedValue() {
        // When storeInArray is true, the selected value is the whole config map serialized to JSON
        // and normalized. When it is missing or false, the value is just the preference name.
        return Intrinsics.areEqual(getStoreInArray(), Boolean.TRUE) ? util.NormalizeKt.normalize(json.JsonKt.moshi().adapter(RawJsonKt.mapType).toJson(this.data)) : getPreference();
    }

    public final Boolean getStoreInArray() {
        return RawJsonKt.getJsonValue(this.data, "storeInArray").asType(Boolean.class, true);
    }

    public final boolean isSingleSelect() {
        Boolean reference = RawJsonKt.getJsonValue(this.data, "singleSelect").asType(Boolean.class, true);
        // A missing "singleSelect" counts as multi-select.
        return reference != null ? reference.booleanValue() : false;
    }

    public final List<PreferenceOption> sortOptions(List<PreferenceOption> options) {
        Boolean sortOnLabel = RawJsonKt.getJsonValue(this.data, "sortOnLabel").asType(Boolean.class, true);
        // When sortOnLabel is true, a new list sorted by label is returned; otherwise the same
        // list comes back unsorted.
        return (sortOnLabel != null ? sortOnLabel.booleanValue() : false) ? CollectionsKt.sortedWith(options, new LabelComparator<>()) : options;
    }

    public static final class LabelComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            // compareValues orders a null label before any non-null label.
            return kotlin.comparisons.ComparisonsKt.compareValues(((PreferenceOption) a).label, ((PreferenceOption) b).label);
        }
    }

}
