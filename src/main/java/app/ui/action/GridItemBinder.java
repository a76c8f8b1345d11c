/*
 * Bind callback that passes each binding and item on to the grid view's bindItem.
 */
package app.ui.action;

import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.StandardGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridItemBinder extends Lambda<Unit> implements Function3<ViewDataBinding, CellItem, CellItem, Unit> {
    public final StandardGridView gridView;

    public GridItemBinder(StandardGridView gridView) {
        super(3);
        this.gridView = gridView;
    }

    @Override
    public Unit invoke(ViewDataBinding binding, CellItem item, CellItem prevItem) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        StyledRecyclerView view = this.gridView;
        // The static value is read but not used.
        int unused = StyledRecyclerView.DEFAULT_BIND_VALUE;
        view.bindItem(binding, item);
        return Unit.INSTANCE;
    }
}
