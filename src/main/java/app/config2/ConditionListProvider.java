/*
 * Turns the config's "conditions" array into a map from each condition's string id to the
 * condition object itself. Returns null when the config has no conditions list, and an empty map
 * when the list exists but no entry has an id.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import json.RawJsonKt;

public final class ConditionListProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public ConditionListProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final Map<String, Map> invoke() {
        List conditions = this.config.getValue("conditions").asType(List.class, true);
        if (conditions != null) {
            ArrayList withId = new ArrayList();

            // The first pass keeps only entries whose "id" reads as a non-null String; the rest
            // are dropped.
            for (Object element : conditions) {
                Map condition = (Map) element;
                if (RawJsonKt.getJsonValue(condition, "id").asType(String.class, true) != null)
                    withId.add(element);
            }

            ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(withId, 10));

            for (Object element : withId) {
                Map condition = (Map) element;
                Object id = RawJsonKt.getJsonValue(condition, "id").asType(String.class, true);
                // This cannot fail, because the first pass kept only entries with a non-null id.
                Intrinsics.checkNotNull(id);
                pairs.add(new Pair(id, condition));
            }

            // Duplicate ids keep the later entry: [{id:x,n:1},{id:x,n:2}] maps x to the n:2
            // object.
            return MapsKt.toMap(pairs);
        }else {
            return null;
        }
    }
}
