package app.index;

import app.context.ChannelContext;

import app.insert.Insert;

import app.net.DateHelper;

import app.ui.LiveDataUtilsKt;

import app.collect.s4_2;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Unit;

import tk.d0_2;

/**
 * Coroutine body that reloads inserts and rebuilds rows only when their properties change.
 */
@wh.e_2(c = "com.renmetix.androidcore.content.index.IndexViewModel$3$1", f = "IndexViewModel.kt", l = {}, m = "invokeSuspend")
public final class IndexUpdateJob extends wh.i_2 implements p_2 {

    public final IndexViewModel owner;

    @Override
    public Object h(Object obj, Object obj2) {
        d0_2 scope = (d0_2) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        // Runs a fresh job instance so each invocation starts from a clean state.
        IndexUpdateJob job = new IndexUpdateJob(owner, continuation);
        n_2 unit = n_2.a;
        job.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        // Rethrows a failure result passed in on resumption before any work starts.
        s4_2.A(obj);
        List<Insert> list = owner.source.getInsertSource().getInserts(owner.source);
        // Capacity hint only; one entry per insert is still added below.
        Collection collection = new ArrayList<>(rh.k_2.q0(list, 10));
        for (Insert insert : list) {
            // Null inserts and inserts without properties contribute a null entry, so positions
            // stay aligned and list length still affects the key.
            SortedMap map = null;
            if (insert != null) {
                Map properties = insert.properties;
                if (properties != null) {
                    // Sorted keys keep the string form independent of map iteration order, so
                    // equal properties hash equally.
                    map = s4_2.H(properties);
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
            // With no sections emitted yet, only the key and list are stored; rows wait for the
            // next section update.
            List<ChannelContext> list2 = indexViewModel.sections.d();
            if (list2 != null) {
                IndexViewModel indexViewModel2 = owner;
                LiveDataUtilsKt.update(indexViewModel2.mutableResults, indexViewModel2.buildRows(list2));
            }
        }
        return n_2.a;
    }

    public IndexUpdateJob(IndexViewModel indexViewModel, kotlin.coroutines.Continuation<? super IndexUpdateJob> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        owner = indexViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<n_2> a(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<n_2>) (kotlin.coroutines.Continuation) new IndexUpdateJob(owner, (kotlin.coroutines.Continuation) continuation);
    }
}
