/*
 * Channel grid model whose layout type, edge padding and vertical and horizontal gaps are each
 * resolved once, in the constructor, from the screen's style. When the style leaves one out, it
 * falls back to COLUMNS or to channel-specific spacing dimensions. The empty title, message and
 * icon come from channel providers wrapped in lazies and are built on first read. The thumbnail
 * cell type and the minimum column width are resolved again on every call rather than cached.
 */
package app.emptygrid;

import app.channel.grid.CellType;

import app.context.ScreenContext;

import app.style.DimensionKey;

import app.style.StyleAttribute;

import com.renmetix.androidcore.grid.GridLayoutType;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class ChannelGrid extends GridBase {
    public final Lazy title;
    public final Lazy message;
    public final Lazy icon;
    public final int itemLimit = 5;
    public final GridLayoutType gridType;
    public final float edgePadding;
    public final float verticalGap;
    public final float horizontalGap;

    public ChannelGrid(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.title = LazyKt.lazy(new ChannelGridEmptyTitle(screenContext));
        this.message = LazyKt.lazy(new ChannelGridEmptyMessage(screenContext));
        this.icon = LazyKt.lazy(ChannelGridEmptyIcon.INSTANCE);
        // The style string is compared for exact equality with each layout type's code. An absent
        // or unknown code leaves layoutType null, which falls back to COLUMNS.
        String layoutCode = resolveString(StyleAttribute.GRID_LAYOUT_TYPE);
        GridLayoutType layoutType = null;
        if (layoutCode != null) {
            for (GridLayoutType candidate : GridLayoutType.values()) {
                if (Intrinsics.areEqual(candidate.code, layoutCode)) {
                    layoutType = candidate;
                    break;
                }
            }
        }
        this.gridType = layoutType == null ? GridLayoutType.COLUMNS : layoutType;
        Float edgePadding = resolveFloat(StyleAttribute.EDGE_PADDING);
        // A style value wins; otherwise the spacing table's channel-grid dimension is used. Both
        // gaps below follow the same pattern, and because getEdgePadding is overridden, GridBase's
        // unset left, right and top edges inherit this value.
        this.edgePadding = edgePadding != null ? edgePadding.floatValue() : getSpacing().getPadding(DimensionKey.CHANNELS_GRID_EDGE_PADDING);
        Float verticalGap = resolveFloat(StyleAttribute.VERTICAL_GAP);
        this.verticalGap = verticalGap != null ? verticalGap.floatValue() : getSpacing().getPadding(DimensionKey.CHANNELS_GRID_VERTICAL_GAP);
        Float resolveFloat = resolveFloat(StyleAttribute.HORIZONTAL_GAP);
        this.horizontalGap = resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getPadding(DimensionKey.CHANNELS_GRID_HORIZONTAL_GAP);
    }

    /**
     * Matches the style string against each CellType label. A missing or unmatched value gives
     * NORMAL; for example, an absent CHANNEL_THUMB_TYPE returns NORMAL.
     */
    public final CellType getChannelThumbType() {
        String code = resolveString(StyleAttribute.CHANNEL_THUMB_TYPE);
        CellType thumbType = null;
        if (code != null) {
            for (CellType candidate : CellType.values()) {
                if (Intrinsics.areEqual(candidate.label, code)) {
                    thumbType = candidate;
                    break;
                }
            }
        }
        return thumbType == null ? CellType.NORMAL : thumbType;
    }

    /**
     * Returns the fixed itemLimit of 5, whatever the style says.
     */
    @Override
    public int getColumnCount() {
        return this.itemLimit;
    }

    @Override // app.emptygrid.GridBase
    public float getVerticalGap() {
        return this.verticalGap;
    }

    @Override // app.emptygrid.GridBase
    public String getErrorMessage() {
        return (String) this.message.getValue();
    }

    @Override // app.emptygrid.GridBase
    public String getErrorTitle() {
        return (String) this.title.getValue();
    }

    @Override // app.emptygrid.GridBase
    public float getEdgePadding() {
        return this.edgePadding;
    }

    @Override // app.emptygrid.GridBase
    public float getHorizontalGap() {
        return this.horizontalGap;
    }

    @Override // app.emptygrid.GridBase
    public GridLayoutType getGridType() {
        return this.gridType;
    }

    @Override // app.emptygrid.GridBase
    public float getMinimumWidthForColumn() {
        // The default is 150 when the style gives none, half of GridBase's default of 300.
        Float resolveFloat = resolveFloat(StyleAttribute.MINIMUM_WIDTH_FOR_COLUMN);
        return resolveFloat != null ? resolveFloat.floatValue() : 150.0f;
    }
}
