/*
 * Configures a single-column thumbnail grid for bookmarks, laid out as rows with a fixed vertical
 * gap of 1 and the compact flag set. It swaps the inherited empty title, message and icon for
 * bookmark ones and adds a search hint and filtered-search texts. All of these are kotlin lazies,
 * so each string lookup or image build runs once on first read and is then cached. The scroll
 * indicator is read from style once, at construction.
 */
package app.emptygrid;

import app.navbar.BarButtonFactory;

import app.style.LocalImageResource;

import app.style.StyleAttribute;

import app.context.ScreenContext;

import com.renmetix.androidcore.grid.GridLayoutType;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;

public final class BookmarkGrid extends ThumbnailGrid {
    public final Lazy bookmarksTitle;
    public final Lazy bookmarksMessage;
    public final Lazy bookmarksIcon;
    /**
     * Search-bar hint and filtered-search empty texts, exposed as public lazies and translated
     * only when first read.
     */
    public final Lazy searchHint;
    public final Lazy filteredTitle;
    public final Lazy filteredMessage;
    /**
     * Always the empty list, so this grid adds no right-hand bar buttons.
     */
    public final List<BarButtonFactory> items = (List) EmptyList.INSTANCE;
    public final float verticalGap = 1.0f;
    public final boolean fullWidth = true;
    public final int columnCount = 1;
    public final boolean showBookmarksScrollIndicator;

    public BookmarkGrid(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.bookmarksTitle = LazyKt.lazy(new BookmarkEmptyTitle(screenContext));
        this.bookmarksMessage = LazyKt.lazy(new BookmarkEmptyMessage(screenContext));
        this.bookmarksIcon = LazyKt.lazy(BookmarkEmptyIcon.INSTANCE);
        this.searchHint = LazyKt.lazy(new SearchBarHintProvider(screenContext));
        this.filteredTitle = LazyKt.lazy(new FilteredSearchTitle(screenContext));
        this.filteredMessage = LazyKt.lazy(new FilteredSearchMessage(screenContext));
        // A missing attribute yields null, and the grid then shows the indicator; only an explicit
        // false hides it. This differs from GridBase, whose default is false.
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        this.showBookmarksScrollIndicator = resolveBoolean != null ? resolveBoolean.booleanValue() : true;
    }

    @Override // app.emptygrid.ThumbnailGrid, app.emptygrid.GridBase
    public boolean isShowScrollIndicator() {
        return this.showBookmarksScrollIndicator;
    }

    /**
     * Returns fullWidth, which is always true, so bookmark grids always report compact, unlike
     * GridBase's false.
     */
    @Override // app.emptygrid.GridBase
    public boolean isCompact() {
        return this.fullWidth;
    }

    @Override // app.emptygrid.GridBase
    public float getVerticalGap() {
        return this.verticalGap;
    }

    @Override // app.emptygrid.ThumbnailGrid
    public LocalImageResource getEmptyIcon() {
        return (LocalImageResource) this.bookmarksIcon.getValue();
    }

    @Override
    public List<BarButtonFactory> getRightItems() {
        return this.items;
    }

    @Override // app.emptygrid.ThumbnailGrid, app.emptygrid.GridBase
    public String getErrorMessage() {
        return (String) this.bookmarksMessage.getValue();
    }

    @Override // app.emptygrid.ThumbnailGrid, app.emptygrid.GridBase
    public String getErrorTitle() {
        return (String) this.bookmarksTitle.getValue();
    }

    /**
     * Rows layout is fixed here and no style attribute can change it, while GridBase returns
     * COLUMNS.
     */
    @Override // app.emptygrid.GridBase
    public GridLayoutType getGridType() {
        return GridLayoutType.ROWS;
    }

    /**
     * One column, regardless of any MAXIMUM_NUMBER_OF_COLUMNS style value.
     */
    @Override // app.emptygrid.GridBase
    public int getMaximumColumns() {
        return this.columnCount;
    }
}
