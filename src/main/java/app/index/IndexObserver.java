/*
 * Observes LiveData on behalf of IndexViewModel, and the tag chooses the reaction. Tag 0 takes a
 * list and rebuilds mutableResults from it at once. Any other tag takes a map and launches an
 * IndexUpdateJob on the IO dispatcher in the view model's scope, so the insert refresh runs off
 * the caller's thread.
 */
package app.index;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ui.LiveDataUtilsKt;

import java.util.List;
import java.util.Map;

public final class IndexObserver implements Observer {

    public final int tag;
    public final IndexViewModel owner;

    @Override
    public final void onChanged(Object obj) {
        switch (tag) {
            case 0 -> {
                IndexViewModel viewModel = owner;
                List list = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                MediatorLiveData results = viewModel.mutableResults;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                // The rows are built right away from the list just received.
                LiveDataUtilsKt.setValueSafely(results, viewModel.buildRows(list));
            }
            default -> {
                IndexViewModel viewModel = owner;
                // The map's content is not read; any change only triggers a refresh of the active
                // inserts.
                Map map = (Map) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new IndexUpdateJob(viewModel, null));
            }
        }
    }

    public IndexObserver(IndexViewModel indexViewModel, int n) {
        tag = n;
        owner = indexViewModel;
    }
}
