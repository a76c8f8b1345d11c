/*
 * Builds the shared style for channel cards. Each accessor looks up one style attribute and
 * returns a fixed default when it is absent, such as a 1.0 height ratio, article images on,
 * gradient off and shroud on. The channel is taken from the screen context only when that context
 * is a ChannelContext, and a color set on the channel overrides the styled background. Column
 * count and theme variant come from fields set in the constructor. Subclasses that override the
 * font or alias maps without calling super drop these base entries.
 */
package app.ui.model;

import android.graphics.Color;

import java.util.Map;

import app.article.BasicChannel;
import app.config3.FieldKey;
import app.context.ChannelContext;
import app.context.ScreenContext;
import json.JsonValue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import app.style.CardStyle;
import app.style.CornerPosition;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;
import kotlin.Pair;

public class BaseCard extends CardStyle {
    /**
     * Null when the screen context is not a ChannelContext, in which case getBackgroundColor goes
     * straight to super.
     */
    public final BasicChannel article;
    /**
     * Fixed at 7 and returned by getColumnCount.
     */
    public final int itemCount;
    /**
     * Fixed at 5 and returned by getThemeVariant.
     */
    public final int spacing2;

    public final String backgroundGradientDirection() {
        return resolveString(StyleAttribute.BACKGROUND_GRADIENT_DIRECTION);
    }

    public final Integer backgroundGradientEndColor() {
        return findColor(StyleAttribute.BACKGROUND_GRADIENT_END_COLOR);
    }

    public final Integer backgroundGradientStartColor() {
        return findColor(StyleAttribute.BACKGROUND_GRADIENT_START_COLOR);
    }

    public LocalImageResource cornerImage() {
        // Null when CORNER_IMAGE is unset; otherwise the name is resolved as an image against the
        // remote config.
        String imageName = resolveString(StyleAttribute.CORNER_IMAGE);
        if (imageName != null) {
            return app.config2.AppConfigImagesKt.resolveImage(getRemoteConfig(), imageName, null);
        }
        return null;
    }

    public final CornerPosition cornerStyle() {
        CornerPosition cornerPosition;
        // Matches the string against each CornerPosition name. A value that is unset or matches
        // nothing gives TOP_LEFT; for example, an unknown value runs the loop to its end, leaves
        // null and falls back.
        String code = resolveString(StyleAttribute.CORNER);
        if (code != null) {
            CornerPosition[] values = CornerPosition.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    cornerPosition = null;
                    break;
                }
                cornerPosition = values[i];
                if (Intrinsics.areEqual(cornerPosition.name, code)) {
                    break;
                }
                i++;
            }
        } else {
            cornerPosition = null;
        }
        return cornerPosition == null ? CornerPosition.TOP_LEFT : cornerPosition;
    }

    @Override
    public int getBackgroundColor() {
        // A color set on the channel wins over the styled one.
        String color = null;
        JsonValue infoProperty;
        if (this.article != null && (infoProperty = this.article.getInfoProperty(FieldKey.COLOR)) != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            color = infoProperty.asType(String.class, true);
        }
        if (color != null) {
            return Color.parseColor(color);
        }
        return super.getBackgroundColor();
    }

    @Override
    public int getColumnCount() {
        return this.itemCount;
    }

    @Override
    public int getThemeVariant() {
        return this.spacing2;
    }

    public final float heightRatio() {
        Float heightRatio = resolveFloat(StyleAttribute.HEIGHT_RATIO);
        return heightRatio != null ? heightRatio.floatValue() : 1.0f;
    }

    public boolean isUseArticleImage() {
        Boolean useArticleImage = resolveBoolean(StyleAttribute.USE_ARTICLE_IMAGE);
        if (useArticleImage != null) {
            return useArticleImage.booleanValue();
        }
        return true;
    }

    public final boolean showGradient() {
        Boolean showGradient = resolveBoolean(StyleAttribute.SHOW_GRADIENT);
        if (showGradient != null) {
            return showGradient.booleanValue();
        }
        return false;
    }

    public final boolean showShroud() {
        Boolean showShroud = resolveBoolean(StyleAttribute.SHOW_SHROUD);
        if (showShroud != null) {
            return showShroud.booleanValue();
        }
        return true;
    }

    public final int shroudColor() {
        Integer num = findColor(StyleAttribute.SHROUD_COLOR);
        // When unset, falls back to a fixed color parsed from a constant string.
        return num == null ? Color.parseColor("#33000000") : num.intValue();
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(16.0f)), new Pair(StyleAttribute.BODY_FONT, TextScale.Companion.create(12.0f)));
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Pairs both backgrounds with THEME_COLOR, and the title and body text colors with
        // LIGHT_TEXT_COLOR.
        return MapsKt.mapOf(new Pair(StyleAttribute.BACKGROUND_COLOR, StyleAttribute.THEME_COLOR), new Pair(StyleAttribute.TEXT_BACKGROUND_COLOR, StyleAttribute.THEME_COLOR), new Pair(StyleAttribute.TITLE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.BODY_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR));
    }

    public BaseCard(ScreenContext screenContext, Map<String, ? extends Object> map) {
        // Passes no theme to super.
        super(screenContext, map, null);
        ChannelContext channelContext;
        // Any other kind of context leaves article null.
        if (screenContext instanceof ChannelContext) {
            channelContext = (ChannelContext) screenContext;
        } else {
            channelContext = null;
        }
        this.article = channelContext != null ? channelContext.channel : null;
        this.itemCount = 7;
        this.spacing2 = 5;
    }
}
