package app.table;

import androidx.databinding.ViewDataBinding;
import com.renmetix.androidcore.engine.table.TableSectionView;
import di.h_2;
import di.i_2;
import java.util.Objects;
import qh.n_2;

/**
 * Binds a row to its view binding in variable slot 1; the previous item is ignored.
 */
public final class SectionBinder extends i_2 implements ci.q_2 {
    public final TableSectionView view;

    @Override
    public Object d(Object bindingObject, Object itemObject, Object previousItem) {
        ViewDataBinding binding = (ViewDataBinding) bindingObject;
        TableRow item = (TableRow) itemObject;
        h_2.e(binding, "binding");
        h_2.e(item, "item");
        TableSectionView tableView = this.view;
        int flags = TableSectionView.DEFAULT_FLAGS;
        // Checked only for non-null; the view and flags are otherwise unused.
        Objects.requireNonNull(tableView);
        binding.G(1, item);
        return n_2.a;
    }

    public SectionBinder(TableSectionView view) {
        super(3);
        this.view = view;
    }

}
