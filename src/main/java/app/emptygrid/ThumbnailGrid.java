/*
 * Base for thumbnail grids that replaces GridBase's error title, message and icon with lazily
 * built ones and adds a lazily fetched new-post icon. The scroll indicator is resolved once in the
 * constructor and defaults to shown. The column count is fixed at 15, and subclasses such as
 * BookmarkGrid and RowsGrid narrow the layout further.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.style.LocalImageResource;

import app.style.StyleAttribute;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public class ThumbnailGrid extends GridBase {
    public final Lazy title;
    public final Lazy message;
    public final Lazy icon;
    public final Lazy newPostLabel;
    public final int defaultSpan = -1;
    public final int itemLimit = 15;
    public final boolean showScrollIndicator;

    public ThumbnailGrid(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.title = LazyKt.lazy(new ThumbEmptyTitle(screenContext));
        this.message = LazyKt.lazy(new ThumbEmptyMessage(screenContext));
        this.icon = LazyKt.lazy(ThumbEmptyIcon.INSTANCE);
        this.newPostLabel = LazyKt.lazy(NewPostIcon.INSTANCE);
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        // A missing attribute shows the indicator, unlike GridBase's default of hidden.
        this.showScrollIndicator = resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    @Override // app.emptygrid.GridBase
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }

    /**
     * Returns the fixed itemLimit of 15, whatever the style says.
     */
    @Override
    public int getColumnCount() {
        return this.itemLimit;
    }

    /**
     * BookmarkGrid overrides this getter to return its own icon.
     */
    public LocalImageResource getEmptyIcon() {
        return (LocalImageResource) this.icon.getValue();
    }

    @Override // app.emptygrid.GridBase
    public String getErrorMessage() {
        return (String) this.message.getValue();
    }

    @Override // app.emptygrid.GridBase
    public String getErrorTitle() {
        return (String) this.title.getValue();
    }
}
