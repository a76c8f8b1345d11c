/*
 * Fallback card style that ignores its params, theme and flags and gives the superclass only the
 * context.
 */
package app.cell.fallback;

import app.context.ScreenContext;

import java.util.Map;

import app.style.CardStyle;
import app.style.Theme;

public final class DefaultCell extends CardStyle {
   public DefaultCell(ScreenContext context, Map params, Theme theme, int flags) {
      super(context, null, null);
   }
}
