/*
 * Style spec for message cells. Icon type and title text color are fixed at construction. Default
 * font sizes come from defaultFontSizes, while the avatar fallback image and bubble text style are
 * worked out on each call.
 */
package message;

import android.graphics.Typeface;

import app.context.ScreenContext;
import app.emptygrid.GridBase;
import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;
import app.style.Theme;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;


public class MessageStyle extends GridBase {
  public final int textColor;
  /**
   * Always IconType.REPLY. The constructor ignores the style map for this field.
   */
  public final IconType style;

  public MessageStyle(final ScreenContext context, final Map<String, ? extends Object> style, final Theme theme) {
    // The message list's grid style (the rows view and the top bar take it); no caller passes a theme.
    super(context, style);
    Intrinsics.checkNotNullParameter(context, "context");
    this.style = IconType.REPLY;
    this.textColor = this.resolveColor(StyleAttribute.TITLE_TEXT_COLOR);
  }

  @Override
  public Map<StyleAttribute, TextScale> defaultFontSizes() {
    return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.TITLE_FONT, TextScale.Companion.create(13.0f)),
        new Pair<>(StyleAttribute.BODY_FONT, TextScale.Companion.create(14.0f)),
        new Pair<>(StyleAttribute.META_FONT, TextScale.Companion.create(10.0f)),
        new Pair<>(StyleAttribute.AUTHOR_FONT, TextScale.Companion.create(11.0f)));
  }

  /**
   * Returns the built-in "avatar_fallback" resource unless the style names an image that the
   * remote config resolves. In that case it returns a copy of that image built with the built-in
   * default.
   */
  public final LocalImageResource getAvatarFallback() {
    LocalImageResource copyWithDefaults = null;
    LocalImageResource localImageResource = new LocalImageResource("avatar_fallback", null, 2);
    final String string = this.resolveString(StyleAttribute.AVATAR_FALL_BACK);
    if (string != null) {
      final LocalImageResource find = app.config2.AppConfigImagesKt.resolveImage(this.getRemoteConfig(), string, null);
      if (find != null) {
        copyWithDefaults = LocalImageResource.copy$default(find, null, localImageResource, 1);
      }
      if (copyWithDefaults != null) {
        localImageResource = copyWithDefaults;
      }
    }
    return localImageResource;
  }

  public final TextStyle getBubbleTextPaint() {
    final String fontFamily = this.resolveFontFamily(StyleAttribute.BODY_FONT);
    // The typeface comes from the body font family, with Typeface.DEFAULT when the adapter has
    // none for it.
    Typeface typeface = this.context.getResourceAdapter().getTypeface(fontFamily);
    if (typeface == null) {
      typeface = Typeface.DEFAULT;
    }
    // The size is a fixed 60.0f and does not come from the BODY_FONT scale. The color is the
    // primary bubble text color.
    return new TextStyle(typeface, this
        .resolveColor(StyleAttribute.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR), 60.0f);
  }
}
