/*
 * Grid settings for a carousel block, read from the style map through GridBase's resolve helpers,
 * each with a fixed default. The indicator style is resolved once in the constructor; every other
 * getter resolves its attribute again on each call.
 */
package carousel;

import com.renmetix.androidcore.engine.inserts.carousel.CarouselIndicatorStyle;
import com.renmetix.androidcore.grid.GridLayoutType;

import app.context.ScreenContext;

import app.emptygrid.GridBase;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.style.StyleAttribute;

public class CarouselConfig extends GridBase {
    public final GridLayoutType gridType = GridLayoutType.CAROUSEL;
    public final int layoutId = 38;
    public final CarouselIndicatorStyle pageControlType;

    public CarouselConfig(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        CarouselIndicatorStyle obj = null;
        Intrinsics.checkNotNullParameter(context, "context");
        CarouselIndicatorStyle carouselIndicatorStyle = CarouselIndicatorStyle.LINES;
        String string = resolveString(StyleAttribute.PAGE_CONTROL_TYPE);
        if (string != null) {
            CarouselIndicatorStyle[] values = CarouselIndicatorStyle.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                CarouselIndicatorStyle candidateStyle = values[i];
                if (Intrinsics.areEqual(candidateStyle.value, string)) {
                    obj = candidateStyle;
                    break;
                }
                i++;
            }
            if (obj == null) {
                obj = carouselIndicatorStyle;
            }
        }
        // LINES is used both when PAGE_CONTROL_TYPE is missing and when its value matches no
        // CarouselIndicatorStyle.
        this.pageControlType = obj == null ? carouselIndicatorStyle : obj;
    }

    @Override
    public int getColumnCount() {
        // Reports the fixed layoutId value of 38 as the column count.
        return this.layoutId;
    }

    @Override
    public GridLayoutType getGridType() {
        return this.gridType;
    }

    @Override
    public boolean isOmitEdgePadding() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.OMIT_EDGE_PADDING);
        // Edge padding is omitted unless the style explicitly sets the attribute to false.
        return resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    public CarouselIndicatorStyle getPageControlType() {
        return this.pageControlType;
    }

    public int getArticleCount() {
        Integer num;
        Integer resolveInteger = resolveInteger(StyleAttribute.NUMBER_OF_ARTICLES);
        if (resolveInteger == null) {
            num = 3;
        } else {
            num = resolveInteger;
        }
        // Only an upper bound is applied: a missing count gives 3, 15 becomes 10, and 7 is
        // returned unchanged.
        if (num.intValue() > 10) {
            num = 10;
        }
        return num;
    }

    @Override
    public int getPreferredColumnSpan() {
        Integer resolveInteger = resolveInteger(StyleAttribute.PREFERRED_COLUMN_SPAN);
        if (resolveInteger == null) {
            // Defaults to a span of 2 when the style does not set one.
            return 2;
        }
        return resolveInteger;
    }

    public Integer getPageSizeOverride() {
        // Null here, so PageIndicatorDecoration.applyConfig keeps its current inactive color
        // unless a subclass returns a value.
        return null;
    }
}
