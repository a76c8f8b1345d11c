/*
 * Base navigation bar style. It maps generic bar attributes onto top-bar and theme attributes,
 * builds an optional logo from a background image, and fixes defaults such as bar height, icon
 * size and elevation override, which subclasses like TabletNavBarStyle override. A translated OK
 * label is captured once at construction, and the column count reports the elevation field, 2.
 */
package app.navbar;

import java.util.Map;

import app.context.ScreenContext;
import app.style.BaseBarStyle;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.i18n.UiStringKey;

public class DefaultNavBarStyle extends BaseBarStyle {
    public final String okLabel;
    public final int elevation;
    public boolean visible;

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair<>(StyleAttribute.BAR_COLOR, StyleAttribute.TOP_BAR_COLOR),
                new kotlin.Pair<>(StyleAttribute.ICON_COLOR, StyleAttribute.TOP_BAR_ICON_COLOR),
                new kotlin.Pair<>(StyleAttribute.TEXT_COLOR, StyleAttribute.TOP_BAR_TEXT_COLOR),
                new kotlin.Pair<>(StyleAttribute.FONT, StyleAttribute.TITLE_FONT),
                new kotlin.Pair<>(StyleAttribute.TRANSPARENT_BAR_ICON_COLOR, StyleAttribute.THEME_COLOR),
                new kotlin.Pair<>(StyleAttribute.TRANSPARENT_BAR_TEXT_COLOR, StyleAttribute.THEME_COLOR),
                new kotlin.Pair<>(StyleAttribute.SEPARATOR_COLOR, StyleAttribute.THEME_COLOR)
        });
    }

    /**
     * Returns null when there is no BACKGROUND_IMAGE. Otherwise it returns the app config's
     * resolved image, or, if that lookup fails, a local resource named by the raw string.
     */
    public final LocalImageResource createLogo() {
        LocalImageResource logo = null;
        String backgroundImage = resolveProperty(StyleAttribute.BACKGROUND_IMAGE).asType(String.class, false);
        if (backgroundImage != null) {
            LocalImageResource resolved = app.config2.AppConfigImagesKt.resolveImage(this.context.getAppConfig(), backgroundImage, null);
            logo = resolved;
            if (resolved == null) {
                return new LocalImageResource(
                        backgroundImage,
                        null,
                        2
                );
            }
            return logo;
        }
        return logo;
    }

    @Override
    public int getColumnCount() {
        return this.elevation;
    }

    @Override
    public int getSeparatorColor() {
        return resolveColor(StyleAttribute.SEPARATOR_COLOR);
    }

    @Override
    public boolean isShowSeparator() {
        // An unset SHOW_SEPARATOR means no separator is shown.
        Boolean visible = resolveBoolean(StyleAttribute.SHOW_SEPARATOR);
        if (visible == null) {
            return false;
        }
        return visible;
    }

    public int getIconSize() {
        return getFontStyle().color;
    }

    public boolean isCompact() {
        return false;
    }

    public Integer getElevationOverride() {
        return null;
    }

    public Integer getTitleStyleRes() {
        return null;
    }

    /**
     * With isCompact false here the height is 56; a subclass that returns true from isCompact gets
     * 126.
     */
    public int getBarHeight() {
        return isCompact() ? 126 : 56;
    }

    public DefaultNavBarStyle(ScreenContext screenContext) {
        super(screenContext, null, null);
        this.okLabel = screenContext.getStrings().translate(UiStringKey.OK);
        this.visible = true;
        this.elevation = 2;
    }
}
