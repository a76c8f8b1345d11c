/*
 * Thumbnail grid laid out as a single column of rows, with a vertical gap of 1 and no horizontal
 * gap. All four values are fixed and ignore any style attributes for gaps, layout or column count.
 */
package app.emptygrid;

import java.util.Map;

import app.context.ScreenContext;

import com.renmetix.androidcore.grid.GridLayoutType;

public final class RowsGrid extends ThumbnailGrid {
    public final GridLayoutType gridType = GridLayoutType.ROWS;
    public final float verticalGap;
    public final int maximumColumns;

    public RowsGrid(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.verticalGap = 1.0f;
        this.maximumColumns = 1;
    }

    @Override // app.emptygrid.GridBase
    public float getVerticalGap() {
        return this.verticalGap;
    }

    @Override // app.emptygrid.GridBase
    public float getHorizontalGap() {
        // Zero whatever HORIZONTAL_GAP the style sets, where GridBase would use the magazine
        // spacing.
        return 0.0f;
    }

    @Override // app.emptygrid.GridBase
    public GridLayoutType getGridType() {
        return this.gridType;
    }

    @Override // app.emptygrid.GridBase
    public int getMaximumColumns() {
        return this.maximumColumns;
    }
}
