package app.index;

import article.ArticleCell;

import app.ui.action.CellItem;

import ci.l_2;

/**
 * Returns the view type of a cell; the argument must be non-null.
 */
public final class ItemKeyGetter extends di.i_2 implements l_2 {

    public static final ItemKeyGetter INSTANCE = new ItemKeyGetter();

    public ItemKeyGetter() {
        super(1);
    }

    @Override
    public Object i(Object obj) {
        CellItem item = (ArticleCell) obj;
        di.h_2.c(item);
        return item.getViewType();
    }
}
