/*
 * Card style for form cells that carry a close control: it fixes the body font at text scale 16
 * and reports a minimum width. Cells compare that minimum width against the width they are offered
 * when choosing their column span.
 */
package app.survey.ui;

import java.util.Map;

import helpers.AppHelpers;

import kotlin.Pair;

import app.context.ScreenContext;

import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

public final class CloseHeader extends CardStyle {
    public final IconType closeIcon = IconType.CLOSE_CIRCLED;

    public CloseHeader(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, null, null);
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.BODY_FONT, TextScale.Companion.create(16.0f)));
    }

    @Override
    public Float getMinimumWidth() {
        // Falls back to 200 when the style does not set MINIMUM_WIDTH, so this method never
        // returns null.
        Float resolveFloat = resolveFloat(StyleAttribute.MINIMUM_WIDTH);
        return resolveFloat != null ? resolveFloat : Float.valueOf(200.0f);
    }
}
