/*
 * Data-binding callback for one carousel item: it hands the cell and its style spec to the item
 * layout so layout expressions can read them. The binding and item must be non-null; the previous
 * item is not checked.
 */
package carousel;

import androidx.databinding.ViewDataBinding;

import article.ArticleCell;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarouselItemBinder extends Lambda<Unit> implements Function3<ViewDataBinding, ArticleCell, ArticleCell, Unit> {
    public static final CarouselItemBinder instance = new CarouselItemBinder();

    public CarouselItemBinder() {
        super(3);
    }

    @Override
    public Unit invoke(ViewDataBinding viewViewDataBinding, ArticleCell item, ArticleCell oldItem) {
        ViewDataBinding binding = viewViewDataBinding;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        ArticlesCarouselView.Companion companion = ArticlesCarouselView.Companion;

        // Binds the cell and its style to the layout's data-binding variables.
        binding.setVariable(1, item);
        // Ids 1 and 6 must match variables declared in the item layouts; setVariable returns false
        // and binds nothing for an id the layout lacks.
        binding.setVariable(6, item.getStyleSpec());
        return Unit.INSTANCE;
    }
}
