/*
 * Resolves, once at construction, the colors and text styles used to draw survey results and keeps
 * them in public final fields for views to read. Two tables back these lookups: default font sizes
 * give each specialized font attribute a scale, and the alias map pairs each specialized attribute
 * with a general theme attribute. getHeaderBodyFont is the exception: it builds the header body
 * font on demand instead of storing it.
 */
package app.survey.ui;

import app.context.ScreenContext;
import app.navbar.TopBarModel;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;
import java.util.Map;

public final class ResultThemeStyle extends TopBarModel {
    public final int alternativeTextColor;
    public final int answerBackgroundColor;
    public final int disabledColor;
    public final int headerBackgroundColor;
    public final int selectedAlternativeTextColor;
    public final int selectedAnswerBackgroundColor;
    public final TextStyle selectedResultCountFont;
    public final int footerButtonBackgroundColor;
    public final int footerButtonTextColor;
    public final int noneIndex;
    public final TextStyle resultCountFont;
    public final int rowHeight;

    @Override
    public int getColumnCount() {
        // Returns the fixed 52 stored in rowHeight.
        return this.rowHeight;
    }

    /**
     * Scales differ per attribute: the header title is largest at 34, both result count fonts
     * share 40, result, selected result and body text share 15, and the explanation title is
     * smallest at 11.
     */
    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return kotlin.collections.MapsKt.mapOf(
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_TITLE_FONT, TextScale.Companion.create(34.0F)),
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_BODY_FONT, TextScale.Companion.create(20.0F)),
            new kotlin.Pair(StyleAttribute.RESULT_TITLE_FONT, TextScale.Companion.create(17.0F)),
            new kotlin.Pair(StyleAttribute.EXPLANATION_TITLE_FONT, TextScale.Companion.create(11.0F)),
            new kotlin.Pair(StyleAttribute.RESULT_FONT, TextScale.Companion.create(15.0F)),
            new kotlin.Pair(StyleAttribute.SELECTED_RESULT_FONT, TextScale.Companion.create(15.0F)),
            new kotlin.Pair(StyleAttribute.BODY_FONT, TextScale.Companion.create(15.0F)),
            new kotlin.Pair(StyleAttribute.RESULT_COUNT_FONT, TextScale.Companion.create(40.0F)),
            new kotlin.Pair(StyleAttribute.SELECTED_RESULT_COUNT_FONT, TextScale.Companion.create(40.0F)),
            new kotlin.Pair(StyleAttribute.PROGRESSBAR_TITLE_FONT, TextScale.Companion.create(13.0F)),
            new kotlin.Pair(StyleAttribute.FOOTER_BUTTON_FONT, TextScale.Companion.create(13.0F))
        );
    }

    /**
     * For example, SELECTED_ANSWER_BACKGROUND_COLOR and ALTERNATIVE_TEXT_COLOR both pair with
     * ALTERNATIVE_THEME_COLOR, while the selected text colors and the header and footer text
     * colors pair with LIGHT_TEXT_COLOR.
     */
    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return kotlin.collections.MapsKt.mapOf(
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_COLOR, StyleAttribute.ALTERNATIVE_THEME_COLOR),
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_TITLE_FONT, StyleAttribute.TITLE_FONT),
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_BODY_FONT, StyleAttribute.TITLE_FONT),
            new kotlin.Pair(StyleAttribute.FOOTER_BUTTON_BACKGROUND_COLOR, StyleAttribute.THEME_COLOR),
            new kotlin.Pair(StyleAttribute.FOOTER_BUTTON_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR),
            new kotlin.Pair(StyleAttribute.HEADER_BACKGROUND_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR),
            new kotlin.Pair(StyleAttribute.SELECTED_ALTERNATIVE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR),
            new kotlin.Pair(StyleAttribute.SELECTED_ANSWER_BACKGROUND_COLOR, StyleAttribute.ALTERNATIVE_THEME_COLOR),
            new kotlin.Pair(StyleAttribute.ANSWER_BACKGROUND_COLOR, StyleAttribute.TEXT_BACKGROUND_COLOR),
            new kotlin.Pair(StyleAttribute.ALTERNATIVE_TEXT_COLOR, StyleAttribute.ALTERNATIVE_THEME_COLOR),
            new kotlin.Pair(StyleAttribute.SELECTED_RESULT_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR),
            new kotlin.Pair(StyleAttribute.RESULT_TEXT_COLOR, StyleAttribute.BODY_TEXT_COLOR),
            new kotlin.Pair(StyleAttribute.EXPLANATION_TITLE_FONT, StyleAttribute.TITLE_FONT),
            new kotlin.Pair(StyleAttribute.PROGRESSBAR_TITLE_FONT, StyleAttribute.TITLE_FONT),
            new kotlin.Pair(StyleAttribute.FOOTER_BUTTON_FONT, StyleAttribute.TITLE_FONT)
        );
    }

    /**
     * rowHeight and noneIndex are constants. Every other field comes from inherited lookups, which
     * can only run after super(screenContext, map), since Java allows no inherited call before it.
     */
    public ResultThemeStyle(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.rowHeight = 52;
        this.headerBackgroundColor = resolveColor(StyleAttribute.HEADER_BACKGROUND_COLOR);
        this.selectedAnswerBackgroundColor = resolveColor(StyleAttribute.SELECTED_ANSWER_BACKGROUND_COLOR);
        this.answerBackgroundColor = resolveColor(StyleAttribute.ANSWER_BACKGROUND_COLOR);
        this.selectedAlternativeTextColor = resolveColor(StyleAttribute.SELECTED_ALTERNATIVE_TEXT_COLOR);
        this.alternativeTextColor = resolveColor(StyleAttribute.ALTERNATIVE_TEXT_COLOR);
        // The text color attributes are kept in locals because the count fonts below pair each one
        // with a font attribute: SELECTED_RESULT_COUNT_FONT with SELECTED_RESULT_TEXT_COLOR, and
        // RESULT_COUNT_FONT with RESULT_TEXT_COLOR.
        StyleAttribute resultTextAttribute = StyleAttribute.RESULT_TEXT_COLOR;
        resolveColor(resultTextAttribute);
        StyleAttribute selectedResultTextAttribute = StyleAttribute.SELECTED_RESULT_TEXT_COLOR;
        resolveColor(selectedResultTextAttribute);
        StyleAttribute footerButtonBackgroundAttribute = StyleAttribute.FOOTER_BUTTON_BACKGROUND_COLOR;
        this.footerButtonBackgroundColor = resolveColor(footerButtonBackgroundAttribute);
        StyleAttribute footerButtonTextAttribute = StyleAttribute.FOOTER_BUTTON_TEXT_COLOR;
        this.footerButtonTextColor = resolveColor(footerButtonTextAttribute);
        // createTextStyle takes a font attribute and a color attribute rather than a resolved
        // color value. Here it combines the font attribute that defaultFontSizes scales to 40 with
        // the selected result text color attribute.
        this.selectedResultCountFont = createTextStyle(StyleAttribute.SELECTED_RESULT_COUNT_FONT, selectedResultTextAttribute);
        this.resultCountFont = createTextStyle(StyleAttribute.RESULT_COUNT_FONT, resultTextAttribute);
        createTextStyle(StyleAttribute.FOOTER_BUTTON_FONT, footerButtonTextAttribute);
        resolveColor(footerButtonBackgroundAttribute);
        // DISABLED_COLOR has no entry in defaultPropertyAliases, unlike the other colors resolved
        // here.
        this.disabledColor = resolveColor(StyleAttribute.DISABLED_COLOR);
        this.noneIndex = -1;
    }

    /**
     * Calls createTextStyle on every use instead of reading a field, pairing
     * HEADER_BACKGROUND_BODY_FONT (scale 20 in this class) with HEADER_BACKGROUND_TEXT_COLOR.
     */
    public final TextStyle getHeaderBodyFont() {
        return createTextStyle(StyleAttribute.HEADER_BACKGROUND_BODY_FONT, StyleAttribute.HEADER_BACKGROUND_TEXT_COLOR);
    }
}
