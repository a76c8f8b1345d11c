package app.emptygrid;

import app.context.ScreenContext;
import app.style.StyleAttribute;
import com.renmetix.androidcore.grid.GridLayoutType;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

/**
 * Flex-box grid whose background color is taken from the text
 * background color.
 *
 */
public final class DefaultEmptyState extends GridBase {

    /**
     * Maps the background color to the text background color, so this grid uses the text
     * background color as its background.
     */
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair<>(StyleAttribute.BACKGROUND_COLOR, StyleAttribute.TEXT_BACKGROUND_COLOR));
    }

    /**
     * Constructor
     * @param context The current screen context
     * @param metadata The attribute map of metadata
     */
    public DefaultEmptyState(final ScreenContext context,
                             final Map<String, ? extends Object> metadata) {

        super(context, metadata);
    }

    /**
     * Uses a flex-box layout, unlike the row layouts of the other empty states.
     */
    @Override
    public GridLayoutType getGridType() {
        return GridLayoutType.FLEX_BOX;
    }
}
