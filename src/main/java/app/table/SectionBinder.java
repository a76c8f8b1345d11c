/*
 * Bind callback for the rows inside one section. It casts the binding to a generic ViewDataBinding
 * and the item to TableRow, throws if either is null, and sets the row into binding variable 1 of
 * whatever layout that row chose. The previous-item argument is ignored.
 */
package app.table;

import androidx.databinding.ViewDataBinding;
import com.renmetix.androidcore.engine.table.TableSectionView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Objects;
import kotlin.Unit;

public final class SectionBinder extends Lambda implements kotlin.jvm.functions.Function3 {
    public final TableSectionView view;

    @Override
    public Object invoke(Object bindingObject, Object itemObject, Object previousItem) {
        ViewDataBinding binding = (ViewDataBinding) bindingObject;
        TableRow item = (TableRow) itemObject;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        TableSectionView tableView = this.view;
        int flags = TableSectionView.DEFAULT_FLAGS;
        // A null stored view makes every bind fail here with NullPointerException.
        Objects.requireNonNull(tableView);
        binding.setVariable(1, item);
        return Unit.INSTANCE;
    }

    public SectionBinder(TableSectionView view) {
        super(3);
        this.view = view;
    }

}
