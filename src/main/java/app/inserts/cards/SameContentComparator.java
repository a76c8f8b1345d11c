/*
 * Content check for list diffing: two article cells have the same contents when their articles are
 * equal.
 */
package app.inserts.cards;

import article.ArticleCell;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SameContentComparator extends Lambda implements Function2 {
    public static final SameContentComparator INSTANCE = new SameContentComparator();

    public SameContentComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object oldObj, Object newObj) {
        ArticleCell oldItem = (ArticleCell) oldObj;
        ArticleCell newItem = (ArticleCell) newObj;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // areEqual is null-safe, so two cells whose articles are both null count as equal.
        return Intrinsics.areEqual(oldItem.getArticle(), newItem.getArticle());
    }
}
