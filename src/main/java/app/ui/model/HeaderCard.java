/*
 * Builds the style for a card with a header row, article rows and a footer button. The constructor
 * resolves each attribute once into a final field, with a default where the value is missing: 300
 * minimum width, 4 articles, 44 for header and footer heights, LEFT alignment and the three flags
 * off. The getters return those fields. Font sizes and aliases let the header and footer button
 * take the title font and color, and the footer button background take the text background.
 * Gradient colors try the card-level attribute first, then the background gradient one.
 */
package app.ui.model;

import java.util.Map;

import app.style.Alignment;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;
import app.style.Theme;
import app.context.ScreenContext;
import app.ui.TextUtilsKt;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public class HeaderCard extends CardStyle {

    public final int columnCount;

    public final float minimumWidth;

    public final boolean showDate;

    public final boolean showMeta;

    public final boolean useSocialRows;

    public final int numberOfArticles;

    public final float headerHeight;

    public final Alignment headerTextAlign;

    public final float footerHeight;

    public final TextStyle footerButtonTextStyle;

    public final int footerButtonBackgroundColor;

    public HeaderCard(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        // The results are stored in final fields, so each getter returns the value read here.
        super(screenContext, map, theme);
        Alignment alignment;
        // Fixed at 13 columns and not read from the map.
        this.columnCount = 13;
        Float minimumWidth = resolveFloat(StyleAttribute.MINIMUM_WIDTH);
        this.minimumWidth = minimumWidth == null ? 300.0f : minimumWidth.floatValue();
        Boolean showDate = resolveBoolean(StyleAttribute.SHOW_DATE);
        this.showDate = showDate == null ? false : showDate.booleanValue();
        Boolean showMeta = resolveBoolean(StyleAttribute.SHOW_META);
        this.showMeta = showMeta == null ? false : showMeta.booleanValue();
        Boolean useSocialRows = resolveBoolean(StyleAttribute.USE_SOCIAL_ROWS);
        this.useSocialRows = useSocialRows == null ? false : useSocialRows.booleanValue();
        Integer numberOfArticles = resolveInteger(StyleAttribute.NUMBER_OF_ARTICLES);
        // A missing count gives 4; a configured value is kept as is, with no clamping of zero or
        // negative numbers.
        this.numberOfArticles = numberOfArticles == null ? 4 : numberOfArticles.intValue();
        // The row height is read but not kept.
        resolveFloat(StyleAttribute.ROW_HEIGHT);
        String rightButtonIcon = TextUtilsKt.nullIfEmpty(resolveString(StyleAttribute.RIGHT_BUTTON_ICON));
        if (rightButtonIcon != null) {
            // The matching icon is looked up but not kept.
            IconType[] iconTypes = IconType.values();
            int length = iconTypes.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                int next = i + 1;
                if (Intrinsics.areEqual(iconTypes[i].name, rightButtonIcon)) {
                    break;
                } else {
                    i = next;
                }
            }
        }
        Float headerHeight = resolveFloat(StyleAttribute.HEADER_HEIGHT);
        this.headerHeight = headerHeight == null ? 44.0f : headerHeight.floatValue();
        String headerTextAlign = resolveString(StyleAttribute.HEADER_TEXT_ALIGN);
        // Alignment is matched on its code, while CornerPosition in BaseCard is matched on its
        // name. A missing code, or one equal to no entry, ends with null and gives LEFT.
        if (headerTextAlign != null) {
            Alignment[] alignments = Alignment.values();
            int length = alignments.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    alignment = null;
                    break;
                }
                alignment = alignments[i];
                // The index advances before the check, but alignment already holds the current
                // entry, so a match breaks with the right value.
                i++;
                if (Intrinsics.areEqual(alignment.code, headerTextAlign)) {
                    break;
                }
            }
        } else {
            alignment = null;
        }
        this.headerTextAlign = alignment == null ? Alignment.LEFT : alignment;
        Float footerHeight = resolveFloat(StyleAttribute.FOOTER_HEIGHT);
        this.footerHeight = footerHeight == null ? 44.0f : footerHeight.floatValue();
        // Built from the footer button font and text color, which defaultPropertyAliases pairs
        // with TITLE_FONT and TITLE_TEXT_COLOR.
        this.footerButtonTextStyle = createTextStyle(StyleAttribute.FOOTER_BUTTON_FONT, StyleAttribute.FOOTER_BUTTON_TEXT_COLOR);
        this.footerButtonBackgroundColor = resolveColor(StyleAttribute.FOOTER_BUTTON_BACKGROUND_COLOR);
    }

    @Override
    public Float getMinimumWidth() {
        return Float.valueOf(this.minimumWidth);
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Each TextScale here gets three sizes, unlike the single-size create calls in the other
        // cards.
        return MapsKt.mapOf(new Pair(StyleAttribute.HEADER_FONT, new TextScale(16.0f, 18.0f, 22.0f)), new Pair(StyleAttribute.FOOTER_BUTTON_FONT, new TextScale(12.0f, 14.0f, 16.0f)), new Pair(StyleAttribute.TITLE_FONT, new TextScale(16.0f, 18.0f, 20.0f)), new Pair(StyleAttribute.BODY_FONT, new TextScale(12.0f, 14.0f, 16.0f)), new Pair(StyleAttribute.META_FONT, new TextScale(10.0f, 12.0f, 14.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return MapsKt.mapOf(new Pair(StyleAttribute.HEADER_FONT, StyleAttribute.TITLE_FONT), new Pair(StyleAttribute.HEADER_TEXT_COLOR, StyleAttribute.TITLE_TEXT_COLOR), new Pair(StyleAttribute.FOOTER_BUTTON_FONT, StyleAttribute.TITLE_FONT), new Pair(StyleAttribute.FOOTER_BUTTON_TEXT_COLOR, StyleAttribute.TITLE_TEXT_COLOR), new Pair(StyleAttribute.FOOTER_BUTTON_BACKGROUND_COLOR, StyleAttribute.TEXT_BACKGROUND_COLOR));
    }

    @Override
    public int getTextBackgroundColor() {
        // Always 0, whatever the config holds; as an Android color int that is fully transparent.
        return 0;
    }

    @Override
    public boolean isShowDate() {
        return this.showDate;
    }

    @Override
    public boolean isShowMeta() {
        return this.showMeta;
    }

    @Override
    public Integer getGradientEndColor() {
        // Tries GRADIENT_END_COLOR, then BACKGROUND_GRADIENT_END_COLOR; null when neither is set.
        Integer gradientEndColor = findColor(StyleAttribute.GRADIENT_END_COLOR);
        return gradientEndColor == null ? findColor(StyleAttribute.BACKGROUND_GRADIENT_END_COLOR) : gradientEndColor;
    }

    @Override
    public Integer getGradientStartColor() {
        // Same fallback order as the end color.
        Integer gradientStartColor = findColor(StyleAttribute.GRADIENT_START_COLOR);
        return gradientStartColor == null ? findColor(StyleAttribute.BACKGROUND_GRADIENT_START_COLOR) : gradientStartColor;
    }
}
