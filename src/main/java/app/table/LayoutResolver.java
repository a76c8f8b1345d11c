/*
 * Item view type callback for rows. It casts the item to TableRow, throws if it is null, and
 * returns that row's own getLayoutRes, so each row subclass chooses its view type.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LayoutResolver extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final LayoutResolver instance = new LayoutResolver();
    @Override
    public Object invoke(Object item) {
        TableRow row = (TableRow)item;
        Intrinsics.checkNotNull(row);
        return row.getLayoutRes();
    }

    public LayoutResolver() {
        super(1);
    }
}
