package app.table;

import app.ui.AdapterConfig;
import com.renmetix.androidcore.engine.table.TableSectionView;
import di.h_2;
import di.i_2;
import qh.n_2;

/**
 * Sets up the row adapter for one section view: binding, view type and both diff checks.
 */
public final class TableAdapterBinder extends i_2 implements ci.l_2 {

    public final TableSectionView view;

    @Override
    public Object i(Object adapterObject) {

        AdapterConfig bindingRecyclerAdapter = (AdapterConfig) adapterObject;
        h_2.e(bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");
        // A new binder is made per adapter because it holds the section view.
        bindingRecyclerAdapter.setBindListener(new SectionBinder(view));
        bindingRecyclerAdapter.setItemViewType(LayoutResolver.instance);
        bindingRecyclerAdapter.setAreItemsTheSame(ItemIdentityComparator.instance);
        bindingRecyclerAdapter.setAreContentsTheSame(ContentComparator.instance);
        return n_2.a;
    }

    public TableAdapterBinder(TableSectionView view) {
        super(1);
        this.view = view;
    }
}
