/*
 * Carousel insert configuration for card-style grids with dot page indicators; it caps the article
 * count and reads the separator color from the style attributes.
 */
package app.inserts.cards;

import carousel.CarouselConfig;
import com.renmetix.androidcore.engine.inserts.carousel.CarouselIndicatorStyle;
import com.renmetix.androidcore.grid.GridLayoutType;
import app.context.ScreenContext;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import app.style.StyleAttribute;

public final class CarouselInsert extends CarouselConfig {
    /**
     * Always DOTS; getPageControlType returns this field unchanged.
     */
    public final CarouselIndicatorStyle indicatorStyle = CarouselIndicatorStyle.DOTS;

    public CarouselInsert(ScreenContext context, Map<String, ? extends Object> attributes) {
        super(context, attributes);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getArticleCount() {
        // Capped at 10, with 10 as the default: unset gives 10, 25 gives 10, 4 gives 4. Zero or
        // negative values pass through unchanged.
        Integer count = resolveInteger(StyleAttribute.NUMBER_OF_ARTICLES);
        return Math.min(count == null ? 10 : count, 10);
    }

    @Override
    public int getSeparatorColor() {
        return resolveColor(StyleAttribute.SEPARATOR_COLOR);
    }

    @Override
    public CarouselIndicatorStyle getPageControlType() {
        return indicatorStyle;
    }

    @Override
    public GridLayoutType getGridType() {
        return GridLayoutType.CARDS;
    }
}
