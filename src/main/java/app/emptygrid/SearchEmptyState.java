/*
 * Describes the no-results search screen as a thumbnail grid. The constructor hands context and
 * metadata to ThumbnailGrid, then wraps each text and image provider in a Kotlin lazy value, so
 * nothing is translated or built until first read. The title, message and empty icon getters read
 * from these lazies, and both navigation-bar item lists are empty.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.navbar.BarButtonFactory;
import app.style.IconType;
import app.style.LocalImageResource;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;

import java.util.List;
import java.util.Map;

/**
 * The view for when there are no search results.
 *
 */
public final class SearchEmptyState extends ThumbnailGrid {

    public final IconType preferences = IconType.PREFERENCES;
    public final Lazy filteredTitle;
    public final Lazy filteredMessage;
    public final Lazy hint;
    public final Lazy resetLabel;
    public final Lazy titleText;
    public final Lazy messageText;
    public final Lazy image;


    /**
     * Constructor
     * @param context The current screen context
     * @param metadata The attribute map of metadata
     */
    public SearchEmptyState(final ScreenContext context,
                            final Map<String, ? extends Object> metadata) {

        super(context, metadata);
        // Each lazy runs its provider at most once, on its first getValue, and caches the result
        // for this instance.
        filteredTitle = LazyKt.lazy(new FilteredSearchTitleProvider(context));
        filteredMessage = LazyKt.lazy(new FilteredSearchMessageProvider(context));
        hint = LazyKt.lazy(new SearchHintProvider(context));
        resetLabel = LazyKt.lazy(new ResetFiltersLabelProvider(context));
        titleText = LazyKt.lazy(new SearchTitleProvider(context));
        messageText = LazyKt.lazy(new SearchMessageProvider(context));
        image = LazyKt.lazy(SearchImageProvider.INSTANCE);
    }

    @Override
    public String getErrorTitle() {
        return (String) titleText.getValue();
    }

    @Override
    public String getErrorMessage() {
        return (String) messageText.getValue();
    }

    /**
     * The first call builds the LocalImageResource through SearchImageProvider, and later calls
     * return that same object.
     */
    @Override
    public LocalImageResource getEmptyIcon() {
        return (LocalImageResource) image.getValue();
    }

    /**
     * The shared empty list means no bar buttons appear on either side of this screen.
     */
    @Override
    public List<BarButtonFactory> getLeftItems() {
        return EmptyList.INSTANCE;
    }

    @Override
    public List<BarButtonFactory> getRightItems() {
        return EmptyList.INSTANCE;
    }
}
