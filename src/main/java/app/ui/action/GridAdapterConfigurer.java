/*
 * Configures a binding recycler adapter for a grid. It is invoked with the adapter config as
 * receiver and installs a binder tied to the grid view, a view-type function and the two item
 * comparators.
 */
package app.ui.action;

import androidx.databinding.ViewDataBinding;
import app.ui.AdapterConfig;

import com.renmetix.androidcore.grid.StandardGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridAdapterConfigurer extends Lambda<Unit> implements Function1<AdapterConfig<CellItem, ViewDataBinding>, Unit> {
    public final StandardGridView gridView;

    public GridAdapterConfigurer(StandardGridView gridView) {
        super(1);
        this.gridView = gridView;
    }

    @Override
    public Unit invoke(AdapterConfig<CellItem, ViewDataBinding> $this$bindingRecyclerAdapter) {
        Intrinsics.checkNotNullParameter($this$bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");
        // A new binder is made for each call because it holds this grid view. The other three
        // hooks are stateless and shared through their INSTANCE singletons.
        $this$bindingRecyclerAdapter.setBindListener(new GridItemBinder(this.gridView));
        $this$bindingRecyclerAdapter.setItemViewType(ItemIdExtractor.INSTANCE);
        $this$bindingRecyclerAdapter.setAreContentsTheSame(ItemContentComparator.INSTANCE);
        $this$bindingRecyclerAdapter.setAreItemsTheSame(ItemIdentityComparator.INSTANCE);
        return Unit.INSTANCE;
    }
}
