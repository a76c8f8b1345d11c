/*
 * AlwaysVisibleItem style with tablet-specific sizing. Its bar height depends on the
 * R.bool.isTablet resource read at construction, and it fixes the gradient direction, title style
 * and elevation override, plus -1 for icon size and left padding.
 */
package app.navbar;

import android.graphics.Typeface;

import com.ortec.ess7.R;

import app.context.ScreenContext;
import app.style.Direction;
import app.style.StyleAttribute;
import app.style.TextStyle;

public final class TabletNavBarStyle extends AlwaysVisibleItem {
    public final boolean isTablet;

    /**
     * Uses the typeface and size resolved for FONT, with -1 in the middle TextStyle slot.
     */
    @Override
    public TextStyle getFontStyle() {
        kotlin.Pair resolvePair = resolveFont(StyleAttribute.FONT);
        Object obj = resolvePair.getFirst();
        return new TextStyle(
                (Typeface) obj,
                -1,
                ((Number) resolvePair.getSecond()).floatValue()
        );
    }

    public final TextStyle getBodyFont() {
        // Only the typeface from BODY_FONT is used; the size is always 14.
        kotlin.Pair resolvePair = resolveFont(StyleAttribute.BODY_FONT);
        Object obj = resolvePair.getFirst();
        return new TextStyle(
                (Typeface) obj,
                -1,
                14.0f
        );
    }

    public int getBaseBarHeight() {
        // Exposes the parent's height, since getBarHeight is overridden below.
        return super.getBarHeight();
    }

    public int getLeftPadding() {
        return -1;
    }

    @Override
    public Integer getElevationOverride() {
        return 42;
    }

    @Override
    public int getIconSize() {
        return -1;
    }

    @Override
    public Integer getTitleStyleRes() {
        return R.style.ExpandedTitleSmall;
    }

    @Override
    public Direction getGradientDirection() {
        return Direction.UP;
    }

    @Override
    public int getBarHeight() {
        // Example: a true isTablet resource gives 550, and any other value gives 350.
        return isTablet ? 550 : 350;
    }

    public TabletNavBarStyle(ScreenContext context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.isTablet = context.getRootContext().source.app.appContext.getResources().getBoolean(R.bool.isTablet);
    }
}
