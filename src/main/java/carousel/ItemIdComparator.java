/*
 * Identity comparison for adapter diffing: two cells stand for the same item when their articles
 * report the same id, whatever their other fields; contents are compared separately by
 * ItemContentComparator.
 */
package carousel;

import article.ArticleCell;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemIdComparator extends Lambda<Boolean> implements Function2<ArticleCell, ArticleCell, Boolean> {
    public static final ItemIdComparator instance = new ItemIdComparator();

    public ItemIdComparator() {
        super(2);
    }

    @Override
    public Boolean invoke(ArticleCell oldItem, ArticleCell newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Boolean.valueOf(oldItem.getArticle().getId() == newItem.getArticle().getId());
    }
}
