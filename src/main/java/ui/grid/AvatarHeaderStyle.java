/*
 * Card style for an avatar header. It fixes the column count at 36, supplies default header, title
 * and body font scales, and maps the header text color to the theme color. The subtitle field name
 * is resolved lazily from the style settings. avatarFallback picks the fallback avatar image,
 * preferring one from the remote config.
 */
package ui.grid;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.context.ScreenContext;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;
import kotlin.collections.MapsKt;

public final class AvatarHeaderStyle extends CardStyle {
    /**
     * Resolved once, on first access, from the SUBTITLE_FIELD style setting.
     */
    public final Lazy subtitle;

    public AvatarHeaderStyle(ScreenContext context, Map<String, ? extends Object> propertyAliases, Theme theme) {
        // the theme argument is handed to the base style
        super(context, propertyAliases, theme);
        this.subtitle = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return AvatarHeaderStyle.this.resolveString(StyleAttribute.SUBTITLE_FIELD);
            }
        });
    }

    @Override
    public int getColumnCount() {
        return 36;
    }

    public final LocalImageResource avatarFallback() {
        // The bundled avatar_fallback image is returned whenever no name is configured or the name
        // does not resolve from the remote config.
        LocalImageResource val = new LocalImageResource("avatar_fallback", null, 2);
        LocalImageResource remote;

        String name = resolveString(StyleAttribute.AVATAR_FALL_BACK);
        if (name != null) {
            remote = app.config2.AppConfigImagesKt.resolveImage(getRemoteConfig(), name, null);
            if (remote != null) {
                // A copy of the resolved remote image is made that carries the bundled image, and
                // that copy is what gets returned.
                LocalImageResource copy = LocalImageResource.copy$default(remote, null, val, 1);
                if (copy != null) {
                    return copy;
                }
            }
            return val;
        }
        else {
            return val;
        }
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Each text scale holds three sizes; for example, the header font uses 13, 19 and 22.
        return MapsKt.mapOf(new Pair[]{new Pair(StyleAttribute.HEADER_FONT, new TextScale(13.0F, 19.0F, 22.0F)), new Pair(StyleAttribute.TITLE_FONT, new TextScale(10.0F, 16.0F, 20.0F)), new Pair(StyleAttribute.BODY_FONT, new TextScale(8.0F, 12.0F, 16.0F))});
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        Map p = MapsKt.mapOf(new Pair(StyleAttribute.HEADER_TEXT_COLOR, StyleAttribute.THEME_COLOR));
        return p;
    }

}
