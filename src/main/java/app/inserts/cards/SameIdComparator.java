/*
 * Identity check for list diffing: two article cells stand for the same item when their articles
 * share an id, even if other contents changed.
 */
package app.inserts.cards;

import article.ArticleCell;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SameIdComparator extends Lambda implements Function2 {
    public static final SameIdComparator INSTANCE = new SameIdComparator();

    public SameIdComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object oldObj, Object newObj) {
        ArticleCell oldItem = (ArticleCell) oldObj;
        ArticleCell newItem = (ArticleCell) newObj;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // A null article on either side throws when getId is called.
        return oldItem.getArticle().getId() == newItem.getArticle().getId();
    }
}
