/*
 * Describes the empty conversations grid as a single-column row layout whose title and message
 * come from the screen's translated strings. The constructor hands context and metadata to
 * GridBase. It wraps each provider in a Kotlin lazy value, so each translation runs once, on first
 * use. It reads the scroll-indicator style once, and the getters then return only stored values.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.style.StyleAttribute;
import com.renmetix.androidcore.grid.GridLayoutType;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Map;

/**
 * The view for when the grid that contains the conversations is empty.
 *
 */
public final class ConversationsEmptyState extends GridBase {

    public final Lazy title;
    public final Lazy message;
    public final Lazy image;
    public final Lazy action;
    public final GridLayoutType layout;
    public final int maxItems;
    public final int columnCount;
    public final boolean clickable;
    public final boolean showScrollIndicator;


    /**
     * Constructor
     * @param context The current screen context
     * @param metadata The attribute map of metadata
     */
    public ConversationsEmptyState(final ScreenContext context,
                                   final Map<String, ? extends Object> metadata) {

        super(context, metadata);
        title = LazyKt.lazy(new ConversationsTitleProvider(context));
        message = LazyKt.lazy(new ConversationsMessageProvider(context));
        image = LazyKt.lazy(ConversationsImageProvider.INSTANCE);
        action = LazyKt.lazy(NewConversationActionProvider.INSTANCE);
        maxItems = -1;
        layout = GridLayoutType.ROWS;
        clickable = true;
        columnCount = 1;

        // resolveBoolean gives a nullable Boolean, and a null result falls back to true, so the
        // indicator shows unless the style sets it.
        Boolean scrollIndicator =
                resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        showScrollIndicator = scrollIndicator != null
                ? scrollIndicator.booleanValue() : true;
    }

    /**
     * Returns the clickable field, which the constructor always sets to true, so this grid always
     * reports itself as compact.
     */
    @Override
    public boolean isCompact() {
        return clickable;
    }
    @Override
    public boolean isShowScrollIndicator() {
        return showScrollIndicator;
    }

    /**
     * The first call runs the translation in ConversationsTitleProvider and caches it; later calls
     * return the cached value.
     */
    @Override
    public String getErrorTitle() {
        return (String) title.getValue();
    }

    @Override
    public String getErrorMessage() {
        return (String) message.getValue();
    }

    @Override
    public int getMaximumColumns() {
        return columnCount;
    }

    @Override
    public GridLayoutType getGridType() {
        return layout;
    }
}
