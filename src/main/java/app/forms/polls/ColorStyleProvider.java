/*
 * Table style for poll screens that reports zero grid columns and declares one default property
 * alias, mapping TEXT_BACKGROUND_COLOR to BACKGROUND_COLOR. It is built from the screen's root
 * context with a null second argument.
 */
package app.forms.polls;

import app.context.ScreenContext;
import app.style.StyleAttribute;
import app.table.TableStyle;


import java.util.Map;

import kotlin.Pair;

public final class ColorStyleProvider extends TableStyle {
   @Override
   public int getGridColumnCount() {
      return 0;
   }

   @Override
   public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
      return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.TEXT_BACKGROUND_COLOR, StyleAttribute.BACKGROUND_COLOR));
   }

   public ColorStyleProvider(ScreenContext context) {
      super(context.getRootContext(), null);
   }
}
