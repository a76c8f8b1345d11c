/*
 * Adapter view-type function that delegates to the cell's getViewType, so each view type is the
 * layout resource of the item's CarouselItemType and the adapter can inflate directly from it.
 */
package carousel;

import article.ArticleCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarouselItemTypeSelector extends Lambda<Integer> implements Function1<ArticleCell, Integer> {
    public static final CarouselItemTypeSelector instance = new CarouselItemTypeSelector();

    public CarouselItemTypeSelector() {
        super(1);
    }

    @Override
    public Integer invoke(ArticleCell cell) {
        Intrinsics.checkNotNull(cell);
        return Integer.valueOf(cell.getViewType());
    }
}
