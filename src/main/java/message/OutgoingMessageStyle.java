/*
 * MessageStyle variant for outgoing messages. Its default font sizes give only the body, at 12. It
 * aliases body text color to light text color, and text background color to title text color.
 */
package message;

import app.context.ScreenContext;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.Theme;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;


public final class OutgoingMessageStyle extends MessageStyle {
  public OutgoingMessageStyle(final ScreenContext context, final Map<String, ? extends Object> style, final Theme theme) {
    // The theme argument is ignored; null is always passed up.
    super(context, style, null);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  @Override
  public Map<StyleAttribute, TextScale> defaultFontSizes() {
    return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.BODY_FONT, TextScale.Companion.create(12.0f)));
  }

  @Override
  public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
    return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.BODY_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR),
        new Pair<>(StyleAttribute.TEXT_BACKGROUND_COLOR, StyleAttribute.TITLE_TEXT_COLOR));
  }
}
