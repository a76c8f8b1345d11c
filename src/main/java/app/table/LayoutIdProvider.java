/*
 * Item view type callback that ignores its item and always returns the table section layout, so
 * every entry in the section list uses that one layout.
 */
package app.table;

import kotlin.jvm.internal.Lambda;

public final class LayoutIdProvider extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final LayoutIdProvider instance = new LayoutIdProvider();
    @Override
    public Object invoke(Object item) {
        return com.ortec.ess7.R.layout.table_section;
    }
    public LayoutIdProvider() {
        super(1);
    }
}
