/*
 * Index grid model pinned to one column, with index-specific empty title, message and icon built
 * lazily. The scroll indicator is read from style once, at construction, and defaults to shown.
 * The article count and the show-index-titles flag are lazies over style attributes, so each is
 * resolved at most once, on first read.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.style.StyleAttribute;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class IndexGrid extends GridBase {
    public final Lazy title;
    public final Lazy message;
    public final Lazy icon;
    public final boolean showScrollIndicator;

    public final Lazy<Integer> articleCount;

    public final Lazy<Boolean> showIndexTitles;

    @Override // app.emptygrid.GridBase
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }

    @Override // app.emptygrid.GridBase
    public String getErrorMessage() {
        return (String) this.message.getValue();
    }

    @Override // app.emptygrid.GridBase
    public String getErrorTitle() {
        return (String) this.title.getValue();
    }

    /**
     * An inner class so it can call the grid's resolveInteger. The value stays null when the style
     * has no NUMBER_OF_ARTICLES, and it is not defaulted.
     */
    class ArticleCountProvider extends Lambda<Integer> implements Function0<Integer> {
        @Override // kotlin.jvm.functions.Function0
        public Integer invoke() {
            return resolveInteger(StyleAttribute.NUMBER_OF_ARTICLES);
        }

        ArticleCountProvider() {
            super(0);
        }
    }

    class IndexTitlesFlag extends Lambda<Boolean> implements Function0<Boolean> {
        @Override // kotlin.jvm.functions.Function0
        public Boolean invoke() {
            // An absent SHOW_INDEX_TITLES means titles are shown; only an explicit false turns
            // them off.
            Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_INDEX_TITLES);
            return Boolean.valueOf(resolveBoolean == null ? true : resolveBoolean.booleanValue());
        }

        IndexTitlesFlag() {
            super(0);
        }
    }

    /**
     * Always one column, ignoring any MAXIMUM_NUMBER_OF_COLUMNS style value.
     */
    @Override // app.emptygrid.GridBase
    public int getMaximumColumns() {
        return 1;
    }

    public IndexGrid(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.title = LazyKt.lazy(new IndexEmptyTitle(screenContext));
        this.message = LazyKt.lazy(new IndexEmptyMessage(screenContext));
        this.icon = LazyKt.lazy(IndexEmptyIcon.INSTANCE);
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        // A missing attribute shows the indicator, overriding GridBase's default of hidden.
        this.showScrollIndicator = resolveBoolean == null ? true : resolveBoolean.booleanValue();
        this.articleCount = LazyKt.lazy(new ArticleCountProvider());
        this.showIndexTitles = LazyKt.lazy(new IndexTitlesFlag());
    }
}
