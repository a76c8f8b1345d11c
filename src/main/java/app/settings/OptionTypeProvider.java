/*
 * Table style built from a config map, whose column count is fixed at 51 by this override.
 */
package app.settings;

import app.context.RootContext;

import app.table.TableStyle;

import java.util.Map;

public final class OptionTypeProvider extends TableStyle {
    public final int viewType;

    public OptionTypeProvider(RootContext context, Map<String, ? extends Object> map) {
        super(context, map);
        this.viewType = 51;
    }

    @Override
    public int getColumnCount() {
        return this.viewType;
    }
}
