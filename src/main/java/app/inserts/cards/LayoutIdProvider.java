/*
 * Returns a cell's own view type as its adapter item view type, so the cell decides its layout.
 */
package app.inserts.cards;

import article.ArticleCell;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdProvider extends Lambda implements Function1 {
    public static final LayoutIdProvider INSTANCE = new LayoutIdProvider();

    public LayoutIdProvider() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ArticleCell cell = (ArticleCell) obj;
        // A null cell throws here rather than later in the adapter.
        Intrinsics.checkNotNull(cell);
        return cell.getViewType();
    }
}
