package app.index;

import app.detection.q9_2;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.k0_2;

import app.ui.LiveDataUtilsKt;

import java.util.List;
import java.util.Map;

/**
 * Observer whose tag selects the reaction: 0 rebuilds rows from an emitted list, any other tag
 * launches an IndexUpdateJob on the owner's scope when a map is emitted.
 */
public final class IndexObserver implements k0_2 {

    public final int tag;
    public final IndexViewModel owner;

    @Override
    public final void d(Object obj) {
        switch (tag) {
            case 0 -> {
                IndexViewModel viewModel = owner;
                List list = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                h0_2 results = viewModel.mutableResults;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                // Rows are rebuilt from the emitted list itself, not from the owner's cached
                // items.
                LiveDataUtilsKt.update(results, viewModel.buildRows(list));
            }
            default -> {
                IndexViewModel viewModel = owner;
                Map map = (Map) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The emitted map's contents are ignored; it only triggers a recompute of the
                // inserts.
                th.a_2.E(q9_2.i(viewModel), tk.n0_2.d, 0,
                        new IndexUpdateJob(viewModel, null), 2, null);
            }
        }
    }

    public IndexObserver(IndexViewModel indexViewModel, int n) {
        tag = n;
        owner = indexViewModel;
    }
}
