/*
 * Grid configuration for a feed laid out in rows. It holds fixed values for the gap, column limit,
 * page size and selection, and reads the scroll indicator setting from the style. It also wires
 * lazy providers for the empty-state texts, the empty image and the search hint. Each lazy value
 * is computed from the screen context on first use and then reused.
 */
package ui.grid;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import com.renmetix.androidcore.grid.GridLayoutType;
import app.context.ScreenContext;
import app.emptygrid.GridBase;
import kotlin.LazyKt;
import app.style.StyleAttribute;
import app.style.TextScale;
import kotlin.collections.MapsKt;

public class GridFeedConfig extends GridBase {
    public final Lazy emptyTitle3;
    public final Lazy emptyMessage3;
    public final Lazy emptyImage;
    public final Lazy filteredEmptyTitle;
    public final Lazy filteredEmptyMessage;
    public final Lazy searchHint;

    @Override
    public float getVerticalGap() {
        // The vertical gap is the scale value, which the constructor fixes at 1.0.
        return this.scale;
    }

    public String getSearchHint() {
        return (String)this.searchHint.getValue();
    }

    public boolean isSearchable() {
        // Searching is always reported as off, even though a search hint is prepared.
        return false;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public int getMaximumColumns() {
        return this.columns;
    }

    /**
     * The error title and message reuse the unfiltered empty-state strings, so an error shows the
     * same text as an empty collection.
     */
    @Override
    public String getErrorMessage() {
        return (String)this.emptyMessage3.getValue();
    }

    @Override
    public String getErrorTitle() {
        return (String)this.emptyTitle3.getValue();
    }

    @Override
    public GridLayoutType getGridType() {
        return this.layout;
    }

    @Override
    public boolean isShowScrollIndicator() {
        return showScrollIndicator;
    }

    public GridFeedConfig(ScreenContext context, Map<String, ? extends Object> propertyAliases) {
        super(context, propertyAliases);
        this.emptyTitle3 = LazyKt.lazy(new EmptyTitleProvider(context));
        this.emptyMessage3 = LazyKt.lazy(new EmptyMessageProvider(context));
        this.emptyImage = LazyKt.lazy(new EmptyImageProvider(context));
        this.filteredEmptyTitle = LazyKt.lazy(new FilteredEmptyTitleProvider(context));
        this.filteredEmptyMessage = LazyKt.lazy(new FilteredEmptyMessageProvider(context));
        this.searchHint = LazyKt.lazy(new SearchHintProvider(context));
        this.selectable = true;
        this.scale = 1.0F;
        this.columns = 1;
        // getColumnCount reports this page size of 34, while getMaximumColumns reports the column
        // limit of 1.
        this.pageSize = 34;
        Boolean showIndicator = this.resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        // A missing style value defaults to showing the scroll indicator.
        this.showScrollIndicator = showIndicator != null ? showIndicator : true;
    }

    @Override
    public int getColumnCount() {
        return this.pageSize;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.HEADER_FONT, new TextScale(13.0F, 19.0F, 22.0F)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair(StyleAttribute.HEADER_TEXT_COLOR, StyleAttribute.THEME_COLOR));
    }

    public final float scale;
    public final int columns;
    public final int pageSize;
    public final boolean selectable;
    public final boolean showScrollIndicator;

    /**
     * Rows is the only layout this config reports through getGridType.
     */
    public final GridLayoutType layout = GridLayoutType.ROWS;

}
