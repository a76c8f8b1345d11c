/*
 * Supplies a card style's defaults: fixed title and body font sizes, a white meta text style built
 * from the resolved meta font, and a group chat avatar that a configured image name can replace
 * through the remote config. The constructor fixes the span count, enabled flag and item height
 * once the base class is set up.
 */
package grid.messenger.conversations;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Map;

import app.context.ScreenContext;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;
import app.style.Theme;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Card style with default font sizes and a group chat avatar that can be
 * replaced by a configured fallback image.
 */
public final class CardStyle extends app.style.CardStyle {
	public final int spanCount;
	public final boolean enabled;
	public final int itemHeight;

	/**
	 * The theme argument is passed on to the base class.
	 */
	public CardStyle(ScreenContext context, Map<String, ? extends Object> feedData, Theme theme) {
		super(context, feedData, theme);
		this.spanCount = 4;
		this.enabled = true;
		this.itemHeight = 32;
	}

	@Override
	public Map<StyleAttribute, TextScale> defaultFontSizes() {
		return MapsKt.mapOf(new Pair(StyleAttribute.TITLE_FONT, TextScale.Companion.create(16.0F)), new Pair(StyleAttribute.BODY_FONT, TextScale.Companion.create(12.0F)));
	}

	public final TextStyle metaTextStyle() {
		// The resolved pair holds the typeface first and the size second; the size is read as any
		// Number and converted to float.
		Pair font = this.resolveFont(StyleAttribute.META_FONT);
		return new TextStyle((Typeface)font.getFirst(), Color.WHITE, ((Number)font.getSecond()).floatValue());
	}

	public final LocalImageResource buildAvatar() {
		LocalImageResource avatar = IconType.GROUP_CHAT.getImageResource();
		String fallbackName;
		// When no fallback name is configured, or the remote config has no image under that name,
		// the group chat icon is returned unchanged.
		if ((fallbackName = this.resolveString(StyleAttribute.AVATAR_FALL_BACK)) != null) {
			LocalImageResource remoteImage = app.config2.AppConfigImagesKt.resolveImage(getRemoteConfig(), fallbackName, null);
			LocalImageResource resolved;
			// Mask 1 keeps the remote image's first property and sets its second property to the
			// group chat icon.
			if ((resolved = (remoteImage != null ? LocalImageResource.copy$default(remoteImage, null, avatar, 1) : null)) != null) {
				avatar = resolved;
			}
		}

		return avatar;
	}

	@Override
	public int getColumnCount() {
		return itemHeight;
	}
}
