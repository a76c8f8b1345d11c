/*
 * Diff callback installed as areItemsTheSame. It decides whether two ArticleCells stand for the
 * same item by deferring to isSameItem, and returns the result boxed as Object, as Function2
 * requires.
 */
package app.index;

import article.ArticleCell;

import kotlin.jvm.functions.Function2;

public final class ItemIdentityMatcher extends kotlin.jvm.internal.Lambda implements Function2 {

    public static final ItemIdentityMatcher INSTANCE = new ItemIdentityMatcher();

    public ItemIdentityMatcher() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ArticleCell oldItem = (ArticleCell) obj;
        ArticleCell newItem = (ArticleCell) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSameItem(newItem);
    }
}
