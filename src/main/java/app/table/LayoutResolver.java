package app.table;

import di.h_2;
import di.i_2;

/**
 * Maps a row to its layout resource, which also serves as its view type.
 */
public final class LayoutResolver extends i_2 implements ci.l_2 {
    public static final LayoutResolver instance = new LayoutResolver();
    @Override
    public Object i(Object item) {
        TableRow row = (TableRow)item;
        h_2.c(row);
        return row.getLayoutRes();
    }

    public LayoutResolver() {
        super(1);
    }
}
