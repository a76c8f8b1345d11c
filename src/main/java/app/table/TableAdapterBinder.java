/*
 * Adapter setup block for the row list inside one section. It installs a SectionBinder for the
 * given view as the bind listener and lets each row pick its layout through LayoutResolver. Rows
 * are diffed with ItemIdentityComparator and ContentComparator, which call the rows' isSameItem
 * and hasSameContent. Only the binder is created per view; the other callbacks are shared
 * stateless singletons.
 */
package app.table;

import app.ui.AdapterConfig;
import com.renmetix.androidcore.engine.table.TableSectionView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TableAdapterBinder extends Lambda implements kotlin.jvm.functions.Function1 {

    public final TableSectionView view;

    @Override
    public Object invoke(Object adapterObject) {

        AdapterConfig bindingRecyclerAdapter = (AdapterConfig) adapterObject;
        Intrinsics.checkNotNullParameter(bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");
        bindingRecyclerAdapter.setBindListener(new SectionBinder(view));
        bindingRecyclerAdapter.setItemViewType(LayoutResolver.instance);
        bindingRecyclerAdapter.setAreItemsTheSame(ItemIdentityComparator.instance);
        bindingRecyclerAdapter.setAreContentsTheSame(ContentComparator.instance);
        return Unit.INSTANCE;
    }

    public TableAdapterBinder(TableSectionView view) {
        super(1);
        this.view = view;
    }
}
