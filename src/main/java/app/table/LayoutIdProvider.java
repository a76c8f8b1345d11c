package app.table;

import di.i_2;

/**
 * All sections share one layout, so they share a single view type.
 */
public final class LayoutIdProvider extends i_2 implements ci.l_2 {
    public static final LayoutIdProvider instance = new LayoutIdProvider();
    @Override
    public Object i(Object item) {
        return com.ortec.ess7.R.layout.table_section;
    }
    public LayoutIdProvider() {
        super(1);
    }
}
