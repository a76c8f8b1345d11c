/*
 * An abstract card style for bars that resolves the bar, icon and unselected icon colors and a
 * text style through the inherited CardStyle helpers. The icon color state list gives the icon
 * color to views in one state and the unselected icon color to views without it.
 */
package app.style;

import android.content.res.ColorStateList;

import java.util.Map;

import app.context.ScreenContext;

public abstract class BaseBarStyle extends CardStyle {
    public int getBarColor() {
        return resolveColor(StyleAttribute.BAR_COLOR);
    }

    public TextStyle getFontStyle() {
        StyleAttribute styleAttribute = StyleAttribute.FONT;
        StyleAttribute styleAttribute2 = StyleAttribute.TEXT_COLOR;
        // The text style combines the FONT attribute with the TEXT_COLOR attribute.
        return createTextStyle(styleAttribute, styleAttribute2);
    }

    public int getIconColor() {
        return resolveColor(StyleAttribute.ICON_COLOR);
    }

    public ColorStateList getIconColorStateList() {
        // The second row holds the negated attribute id, which in a ColorStateList matches when
        // that state is absent; row order lines up with the two colors set below.
        int[][] iArr = {new int[]{16842912}, new int[]{-16842912}};
        int[] iArr2 = new int[2];
        iArr2[0] = getIconColor();
        iArr2[1] = resolveColor(StyleAttribute.UNSELECTED_ICON_COLOR);
        return new ColorStateList(iArr, iArr2);
    }

    public BaseBarStyle(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, map, theme);
    }
}
