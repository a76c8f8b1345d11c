/*
 * Content comparison for adapter diffing: two cells count as unchanged when their articles are
 * equal by equals, which Intrinsics.areEqual applies after handling nulls, so two null articles
 * also match.
 */
package carousel;

import article.ArticleCell;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemContentComparator extends Lambda<Boolean> implements Function2<ArticleCell, ArticleCell, Boolean> {
    public static final ItemContentComparator instance = new ItemContentComparator();

    public ItemContentComparator() {
        super(2);
    }

    @Override
    public Boolean invoke(ArticleCell oldItem, ArticleCell newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Boolean.valueOf(Intrinsics.areEqual(oldItem.getArticle(), newItem.getArticle()));
    }
}
