/*
 * Describes the empty notifications grid as a single-column row layout whose title and message are
 * translated lazily from the screen's strings. The constructor passes context and metadata to
 * GridBase and wraps each provider in a Kotlin lazy value, so each translation runs once, on first
 * request. It reads the scroll-indicator style once, and every getter returns a stored value.
 */
package app.emptygrid;

import app.context.ScreenContext;
import app.style.StyleAttribute;
import com.renmetix.androidcore.grid.GridLayoutType;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Map;

/**
 * The view for when the grid that contains the notifications is empty.
 *
 */
public final class NotificationsEmptyState extends GridBase {

    public final Lazy title;
    public final Lazy message;
    public final Lazy image;
    public final GridLayoutType layout;
    public final int columnCount;
    public final boolean clickable;
    public final boolean showScrollIndicator;


    /**
     * Constructor
     * @param context The current screen context
     * @param metadata The attribute map of metadata
     */
    public NotificationsEmptyState(final ScreenContext context,
                                   final Map<String, ? extends Object> metadata) {

        super(context, metadata);
        title = LazyKt.lazy(new NotificationsTitleProvider(context));
        message = LazyKt.lazy(new NotificationsMessageProvider(context));
        image = LazyKt.lazy(NotificationsImageProvider.INSTANCE);
        layout = GridLayoutType.ROWS;
        clickable = true;
        columnCount = 1;

        // A null result from resolveBoolean falls back to true, so the indicator is shown unless
        // the style turns it off.
        Boolean scrollIndicator =
                resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        showScrollIndicator = scrollIndicator != null
                ? scrollIndicator.booleanValue() : true;
    }

    /**
     * Always true, because it returns clickable, which the constructor fixes at true.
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
     * The first call runs NotificationsTitleProvider's translation, and the lazy value returns the
     * same string afterwards.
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
