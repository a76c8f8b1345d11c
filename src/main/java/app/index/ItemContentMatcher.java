/*
 * Diff callback installed as areContentsTheSame. It decides whether two ArticleCells show the same
 * content by deferring to isSameContent.
 */
package app.index;

import article.ArticleCell;

import kotlin.jvm.functions.Function2;

public final class ItemContentMatcher extends kotlin.jvm.internal.Lambda implements Function2 {

    public static final ItemContentMatcher INSTANCE = new ItemContentMatcher();

    public ItemContentMatcher() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ArticleCell oldItem = (ArticleCell) obj;
        ArticleCell newItem = (ArticleCell) obj2;
        // A null on either side fails here before any comparison.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSameContent(newItem);
    }
}
