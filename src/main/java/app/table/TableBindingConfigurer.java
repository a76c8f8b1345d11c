/*
 * Adapter setup block for the outer list of sections, the counterpart of TableAdapterBinder. Every
 * section binds through RowBinder into the single layout from LayoutIdProvider. Diffing uses
 * SectionItemComparator for identity, which calls isSameAs, and SectionContentComparator for
 * contents, which compares item lists. Each invocation returns Unit.
 */
package app.table;

import app.ui.AdapterConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TableBindingConfigurer extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final TableBindingConfigurer instance = new TableBindingConfigurer();

    @Override
    public Object invoke(Object adapterObject) {
        AdapterConfig bindingRecyclerAdapter = (AdapterConfig) adapterObject;
        Intrinsics.checkNotNullParameter(bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");

        bindingRecyclerAdapter.setBindListener(RowBinder.instance);
        bindingRecyclerAdapter.setItemViewType(LayoutIdProvider.instance);
        bindingRecyclerAdapter.setAreItemsTheSame(SectionItemComparator.instance);
        bindingRecyclerAdapter.setAreContentsTheSame(SectionContentComparator.instance);
        return Unit.INSTANCE;
    }

    public TableBindingConfigurer(){
        super(1);
    }
}
