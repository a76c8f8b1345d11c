/*
 * Maps a list item to its view type for the adapter. The item must be a non-null ArticleCell, or
 * the cast or the null check throws.
 */
package app.index;

import article.ArticleCell;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function1;

public final class ItemKeyGetter extends kotlin.jvm.internal.Lambda implements Function1 {

    public static final ItemKeyGetter INSTANCE = new ItemKeyGetter();

    public ItemKeyGetter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        CellItem item = (ArticleCell) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNull(item);
        return item.getViewType();
    }
}
