package app.table;

import app.ui.AdapterConfig;
import di.h_2;
import di.i_2;
import qh.n_2;

/**
 * Sets up the outer adapter that lists the sections.
 */
public final class TableBindingConfigurer extends i_2 implements ci.l_2 {
    public static final TableBindingConfigurer instance = new TableBindingConfigurer();

    @Override
    public Object i(Object adapterObject) {
        AdapterConfig bindingRecyclerAdapter = (AdapterConfig) adapterObject;
        h_2.e(bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");

        bindingRecyclerAdapter.setBindListener(RowBinder.instance);
        bindingRecyclerAdapter.setItemViewType(LayoutIdProvider.instance);
        bindingRecyclerAdapter.setAreItemsTheSame(SectionItemComparator.instance);
        bindingRecyclerAdapter.setAreContentsTheSame(SectionContentComparator.instance);
        return n_2.a;
    }

    public TableBindingConfigurer(){
        super(1);
    }
}
