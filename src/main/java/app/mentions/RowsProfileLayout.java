/*
 * Fixed grid feed settings: rows layout, items not selectable and no scroll indicator, built from
 * a ScreenContext with null as the second superclass constructor argument.
 */
package app.mentions;

import app.context.ScreenContext;
import com.renmetix.androidcore.grid.GridLayoutType;

import ui.grid.GridFeedConfig;

public final class RowsProfileLayout extends GridFeedConfig {

    public final GridLayoutType layoutMode = GridLayoutType.ROWS;

    public RowsProfileLayout(ScreenContext context) {
        super(context, null);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public GridLayoutType getGridType() {
        return layoutMode;
    }

    @Override
    public boolean isShowScrollIndicator() {
        return false;
    }
}
