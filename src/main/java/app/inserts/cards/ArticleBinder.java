/*
 * Binds an article cell to a data-binding layout by pushing the cell and its style spec into the
 * binding; AdapterConfigurer installs it as the bind listener.
 */
package app.inserts.cards;

import androidx.databinding.ViewDataBinding;
import article.ArticleCell;
import app.ui.action.CellItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleBinder extends Lambda implements Function3 {
    public static final ArticleBinder INSTANCE = new ArticleBinder();

    public ArticleBinder() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ViewDataBinding binding = (ViewDataBinding) p1;
        CellItem cellItem = (ArticleCell) p2;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(cellItem, "item");
        // Writes into binding variable slots 1 and 6; the layout must declare variables with those
        // ids, or setVariable does not apply them.
        binding.setVariable(1, cellItem);
        binding.setVariable(6, cellItem.getStyleSpec());
        return Unit.INSTANCE;
    }
}
