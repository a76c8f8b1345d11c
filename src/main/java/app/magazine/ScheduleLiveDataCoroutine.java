/*
 * Coroutine body that reloads the parent's inserts and refreshes the cell list only when their
 * content changes. invokeSuspend turns each insert's data into a sorted map, hashes the string
 * form of that list with DateHelper.hash, and compares the result with viewModel.listHash. On a
 * change it stores the new hash and insert list and then calls c() on the current cell list's t()
 * result. invoke runs the body directly on a fresh instance and returns Unit.
 */
package app.magazine;

import app.insert.Insert;

import app.net.DateHelper;

import app.ui.action.CellItem;

import app.collect.s4_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.renmetix.androidcore.content.magazine.MagazineViewModel$scheduleLiveData$1$1", f = "MagazineViewModel.kt", l = {}, m = "invokeSuspend")
public final class ScheduleLiveDataCoroutine extends SuspendLambda implements Function2 {
    public final ArticleListViewModel viewModel;

    public ScheduleLiveDataCoroutine(ArticleListViewModel articleListViewModel, Continuation<? super ScheduleLiveDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = articleListViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ScheduleLiveDataCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        ScheduleLiveDataCoroutine coroutine = new ScheduleLiveDataCoroutine(this.viewModel, continuation);
        Unit unit = Unit.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        s4_2.A(obj);
        List<Insert> inserts = this.viewModel.parent.getInsertSource().getInserts(this.viewModel.parent);
        ArrayList arrayList = new ArrayList(rh.k_2.q0(inserts, 10));
        for (Insert insert : inserts) {
            // A null insert or null data yields a null entry, so the list keeps one slot per
            // insert and position changes still alter the hash.
            SortedMap sortedMap = null;
            if (insert != null) {
                Map<String, Object> map = insert.data;
                if (map != null) {
                    // Sorting the data keys makes the string form, and so the hash, independent of
                    // the map's key order.
                    sortedMap = s4_2.H(map);
                }
            }
            arrayList.add(sortedMap);
        }
        String hash = DateHelper.hash(arrayList.toString());
        // An equal hash means the inserts are unchanged, so nothing is stored or triggered and
        // repeated runs stay cheap.
        if (!Intrinsics.areEqual(hash, this.viewModel.listHash)) {
            ArticleListViewModel articleListViewModel = this.viewModel;
            articleListViewModel.listHash = hash;
            Intrinsics.checkNotNullParameter(inserts, "<set-?>");
            articleListViewModel.articleList = inserts;
            // If cells holds no value or t() returns null, c() is not called, but the new hash and
            // list are still kept.
            t1.l_2<CellItem> currentArticleList = this.viewModel.cells.d();
            if (currentArticleList != null) {
                t1.g_2 t = currentArticleList.t();
                if (t != null) {
                    t.c();
                }
            }
        }
        return Unit.a;
    }
}
