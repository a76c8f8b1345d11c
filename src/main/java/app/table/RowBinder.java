/*
 * Bind callback for the outer list of sections. It casts its arguments to the generated
 * TableSectionBinding and a TableSection, throws if either is null, and sets the section as the
 * binding's table variable. The third argument, the previous item, is ignored, and the call
 * returns Unit.
 */
package app.table;

import app.databinding.TableSectionBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RowBinder extends Lambda implements kotlin.jvm.functions.Function3 {

    public static final RowBinder instance = new RowBinder();
    @Override
    public Object invoke(Object bindingObject, Object itemObject, Object previousItem){

        TableSectionBinding binding = (TableSectionBinding) bindingObject;
        TableSection item = (TableSection) itemObject;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");

        binding.setTable(item);

        return Unit.INSTANCE;
    }
    public RowBinder(){
        super(3);
    }
}
