/*
 * Turns a carousel article cell's style map into two display choices: an image scale type fixed at
 * construction and a view type resolved on each call. Both read the cell's style spec as a
 * CarouselStyle, which createStyle builds from the context and extras. Both also match a style
 * string against an enum's code and fall back to a default when nothing matches.
 */
package carousel;

import android.widget.ImageView;

import article.ArticleCell;

import com.renmetix.androidcore.android.ScaleMode;
import com.renmetix.androidcore.engine.inserts.carousel.CarouselItemType;

import app.context.ArticleContext;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.style.CardStyle;
import app.style.StyleAttribute;

public final class ArticleCarouselItem extends ArticleCell {
    public final ImageView.ScaleType scaleType;

    public ArticleCarouselItem(ArticleContext context, Map<String, ? extends Object> map) {
        super(context, map, null);
        ScaleMode obj = null;
        // The cast fails with ClassCastException if the style spec is not a CarouselStyle, and
        // requireNonNull throws if it is null; getViewType relies on the same two checks.
        CardStyle style = (CarouselStyle) getStyleSpec();
        Objects.requireNonNull(style);
        String string = style.resolveString(StyleAttribute.SCALE_MODE);
        if (string != null) {
            ScaleMode[] values = ScaleMode.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                ScaleMode scaleMode = values[i];
                if (Intrinsics.areEqual(scaleMode.code, string)) {
                    obj = scaleMode;
                    break;
                }
                i++;
            }
        }
        // Only a code matching ScaleMode.FIT gives FIT_CENTER; a missing style string or an
        // unknown code leaves obj null and yields CENTER_CROP.
        this.scaleType = obj == ScaleMode.FIT ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public CardStyle createStyle() {
        return new CarouselStyle(getContext(), getExtras());
    }

    @Override
    public int getViewType() {
        CardStyle style = (CarouselStyle) getStyleSpec();
        Objects.requireNonNull(style);
        // The first CarouselItemType whose value equals this string is chosen.
        String string = style.resolveString(StyleAttribute.TYPE);
        CarouselItemType carouselItemType = null;
        if (string != null) {
            Intrinsics.checkNotNullParameter(string, "code");
            CarouselItemType[] values = CarouselItemType.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                CarouselItemType candidateType = values[i];
                if (Intrinsics.areEqual(candidateType.value, string)) {
                    carouselItemType = candidateType;
                    break;
                }
                i++;
            }
        }
        // An absent or unmatched TYPE code falls back to NORMAL, so the result is always a
        // CarouselItemType's layout resource.
        if (carouselItemType == null) {
            carouselItemType = CarouselItemType.NORMAL;
        }
        return carouselItemType.layoutRes;
    }
}
