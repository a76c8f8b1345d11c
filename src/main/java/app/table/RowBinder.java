package app.table;

import app.databinding.TableSectionBinding;
import di.h_2;
import di.i_2;
import qh.n_2;

/**
 * Binds a whole section to the section layout binding.
 */
public final class RowBinder extends i_2 implements ci.q_2 {

    public static final RowBinder instance = new RowBinder();
    @Override
    public Object d(Object bindingObject, Object itemObject, Object previousItem){

        TableSectionBinding binding = (TableSectionBinding) bindingObject;
        TableSection item = (TableSection) itemObject;
        h_2.e(binding, "binding");
        h_2.e(item, "item");

        binding.setTable(item);

        return n_2.a;
    }
    public RowBinder(){
        super(3);
    }
}
