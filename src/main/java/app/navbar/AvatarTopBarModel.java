/*
 * Supplies card styling for an avatar top bar: default body and title font sizes, a label-hiding
 * flag and an avatar image that prefers a configured image over a bundled one. The column count
 * reports the fixed 53 stored by the constructor.
 */
package app.navbar;

import java.util.Map;

import app.context.ScreenContext;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;

public class AvatarTopBarModel extends CardStyle {
    public final int titleHeight;

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair<>(StyleAttribute.BODY_FONT, new TextScale(10.0f, 12.0f, 14.0f)),
                new kotlin.Pair<>(StyleAttribute.TITLE_FONT, new TextScale(12.0f, 16.0f, 20.0f))
        });
    }

    @Override
    public int getColumnCount() {
        return this.titleHeight;
    }

    /**
     * An unset HIDE_LABELS attribute counts as false, so labels show by default.
     */
    public final boolean isLabelsHidden() {
        Boolean hideLabels = resolveBoolean(StyleAttribute.HIDE_LABELS);
        if (hideLabels == null) {
            return false;
        }
        return hideLabels;
    }

    /**
     * Starts from the bundled avatar_fallback resource. A copy of another image, carrying the
     * bundled resource, is returned only when AVATAR_FALL_BACK names an image that the remote
     * config resolves; every other case returns the bundled resource.
     */
    public final LocalImageResource getAvatarFallback() {
        LocalImageResource fallback = new LocalImageResource("avatar_fallback", null, 2);
        String fallbackImage = resolveString(StyleAttribute.AVATAR_FALL_BACK);
        if (fallbackImage != null) {
            LocalImageResource resolved = app.config2.AppConfigImagesKt.resolveImage(getRemoteConfig(), fallbackImage, null);
            if (resolved != null) {
                LocalImageResource imageWithFallback = LocalImageResource.copy$default(resolved, null, fallback, 1);
                if (imageWithFallback != null) {
                    fallback = imageWithFallback;
                }
            }
        }
        return fallback;
    }

    public AvatarTopBarModel(ScreenContext context) {
        super(context, null, null);
        this.titleHeight = 53;
    }
}
