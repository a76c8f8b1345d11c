/*
 * Coroutine body that refreshes the active inserts of an IndexViewModel and rebuilds its rows only
 * when the inserts change. It fingerprints the inserts by hashing the string form of their sorted
 * property maps and compares the result with the view model's cacheKey. When they differ, it
 * stores the new key and insert list, and if sections are loaded it recomputes mutableResults. It
 * reads and writes cacheKey, itemsList, sections and mutableResults on the view model.
 */
package app.index;

import app.context.ChannelContext;

import app.insert.Insert;

import app.net.DateHelper;

import app.ui.LiveDataUtilsKt;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.renmetix.androidcore.content.index.IndexViewModel$3$1", f = "IndexViewModel.kt", l = {}, m = "invokeSuspend")
public final class IndexUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final IndexViewModel owner;

    // Builds a fresh job bound to the given continuation and runs its body directly, so the whole
    // refresh finishes inside this call before Unit is returned.
    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        IndexUpdateJob job = new IndexUpdateJob(owner, continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List<Insert> list = owner.getSource().getInsertFinder().getActiveInserts(owner.getSource());
        // Sized to the insert count; 10 is used only when that count cannot be taken from the
        // list.
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Insert insert : list) {
            // A null insert, or one without data, adds a null entry, so it still counts in the
            // fingerprint.
            SortedMap map = null;
            if (insert != null) {
                Map properties = insert.data;
                if (properties != null) {
                    // Sorting by key makes the string form independent of the map's iteration
                    // order, so equal properties always give equal text and an equal hash.
                    map = MapsKt.toSortedMap(properties);
                }
            }
            collection.add(map);
        }
        // The rows are rebuilt only when the inserts' properties have changed
        String key = DateHelper.hash(collection.toString());
        if (!kotlin.jvm.internal.Intrinsics.areEqual(key, owner.cacheKey)) {
            IndexViewModel indexViewModel = owner;
            indexViewModel.cacheKey = key;
            indexViewModel.itemsList = list;
            // When sections are not loaded yet, only the key and the insert list are stored, and
            // mutableResults is left as it is.
            List<ChannelContext> list2 = indexViewModel.sections.getValue();
            if (list2 != null) {
                IndexViewModel indexViewModel2 = owner;
                LiveDataUtilsKt.setValueSafely(indexViewModel2.mutableResults, indexViewModel2.buildRows(list2));
            }
        }
        return Unit.INSTANCE;
    }

    public IndexUpdateJob(IndexViewModel indexViewModel, kotlin.coroutines.Continuation<? super IndexUpdateJob> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        owner = indexViewModel;
    }

    // Gives the coroutine machinery a new job bound to the same view model each time the body is
    // started.
    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new IndexUpdateJob(owner, (kotlin.coroutines.Continuation) continuation);
    }
}
