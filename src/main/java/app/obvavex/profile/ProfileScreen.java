/*
 * Top-bar screen model for a profile that reports view type 37 and supplies its own default header
 * and meta font scales. The subtitle and the card are built lazily on first access, and the card
 * is an inner ProfileSectionProvider made from this screen's root context and config map.
 * getAvatarFallbackImage resolves a configured avatar image and attaches a bundled fallback to it.
 */
package app.obvavex.profile;

import app.context.ScreenContext;

import app.navbar.TopBarModel;

import app.profile.config.ProfileSectionProvider;

import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.Pair;

import java.util.Map;

import kotlin.collections.MapsKt;

public class ProfileScreen extends TopBarModel {

    /**
     * Resolved once, on first access, from the SUBTITLE_FIELD style attribute.
     */
    public final Lazy subtitle = LazyKt.lazy(() -> resolveString(StyleAttribute.SUBTITLE_FIELD));

    public int getViewType() {
        return 37;
    }

    public final class ProfileCard extends ProfileSectionProvider {

        public int getViewType() {
            return 37;
        }

        public ProfileCard(){
            super(ProfileScreen.this.context.getRootContext(), ProfileScreen.this.configMap);
        }
    }

    /**
     * Deferred until first use, so the inner ProfileCard reads context and configMap from a fully
     * constructed outer screen.
     */
    public final Lazy cardAdapter = LazyKt.lazy(() -> new ProfileCard());

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        // Each attribute gets three sizes, e.g. the header gets 19, 24 and 28; how they map to
        // display settings is up to TextScale.
        return MapsKt.mapOf(
                new Pair<>(StyleAttribute.HEADER_FONT, new TextScale(19f, 24f, 28f)),
                new Pair<>(StyleAttribute.META_FONT, new TextScale(13f, 18f, 21f))
        );
    }

    public ProfileScreen(ScreenContext context, Map<String, ?> data){
        super(context, data);
    }

    public final LocalImageResource getAvatarFallbackImage() {
        LocalImageResource fallback = new LocalImageResource("avatar_fallback", null, 2);

        String resourceKey = resolveString(StyleAttribute.AVATAR_FALL_BACK);
        // With no avatar attribute configured, the method returns null, not the bundled fallback.
        if (resourceKey == null) return null;

        LocalImageResource config = app.config2.AppConfigImagesKt.resolveImage(ProfileScreen.this.context.getAppConfig(), resourceKey, null);
        // When the configured key resolves to no image, the bundled avatar_fallback resource is
        // returned instead.
        if (config == null) return fallback;

        // A resolved image is copied, keeping its first property and taking the bundled
        // avatar_fallback resource as its second.
        return LocalImageResource.copy$default(config, null, fallback, 1);
    }
}
