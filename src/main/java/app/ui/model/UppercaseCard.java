/*
 * Section-title style on CardStyle with 6 columns, base variant 48, edge padding omitted, title
 * size 12 and body size 14. Titles take their color from SECTION_TITLE_COLOR, and isUpperCaseTitle
 * returns true unless UPPER_CASE_TITLE is set to false.
 */
package app.ui.model;

import java.util.Map;

import kotlin.collections.MapsKt;

import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;

import app.context.ScreenContext;

import kotlin.Pair;

public final class UppercaseCard extends CardStyle {

    public final boolean omitEdgePadding;

    public UppercaseCard(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        this.omitEdgePadding = true;
    }

    @Override
    public boolean isOmitEdgePadding() {
        return this.omitEdgePadding;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(12.0f)), new Pair(StyleAttribute.BODY_FONT, TextScale.Companion.create(14.0f)));
    }

    @Override
    public TextStyle createTitleTextStyle() {
        // Keeps TITLE_FONT for the size but takes the color from SECTION_TITLE_COLOR instead of
        // the title color.
        return createTextStyle(StyleAttribute.TITLE_FONT, StyleAttribute.SECTION_TITLE_COLOR);
    }

    @Override
    public int getBaseVar() {
        return 48;
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public boolean isUpperCaseTitle() {
        // A missing flag gives true; only an explicit false turns it off.
        Boolean upperCaseTitle = resolveBoolean(StyleAttribute.UPPER_CASE_TITLE);
        if (upperCaseTitle != null) {
            return upperCaseTitle.booleanValue();
        }
        return true;
    }
}
