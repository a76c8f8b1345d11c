/*
 * Fills a list row's data-binding layout from an ArticleCell, acting as the bind callback that
 * IndexAdapterConfigurer installs.
 */
package app.index;

import androidx.databinding.ViewDataBinding;

import article.ArticleCell;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function3;

import com.renmetix.androidcore.content.index.NikosListView;

import kotlin.Unit;

/**
 * Binds one cell into a data-binding layout: the item at variable 1, its style spec at variable
 * 6. The third argument is ignored.
 */
public final class ItemBinder extends kotlin.jvm.internal.Lambda implements Function3 {
    /**
     * Stateless, so one shared instance serves every adapter.
     */
    public static final ItemBinder INSTANCE = new ItemBinder();

    public ItemBinder() {
        super(3);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        ViewDataBinding binding = (ViewDataBinding) obj;
        // The cast fails for any item that is not an ArticleCell, and a null item fails the check
        // below before anything is bound.
        CellItem oldItem = (ArticleCell) obj2;
        ArticleCell unused = (ArticleCell) obj3;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "item");
        NikosListView.Companion companion = NikosListView.Companion;
        binding.setVariable(1, oldItem);
        binding.setVariable(6, oldItem.getStyleSpec());
        return Unit.INSTANCE;
    }
}
