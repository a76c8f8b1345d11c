/*
 * Style spec for a channel grid. It turns the style's grid layout code into a GridLayoutType,
 * which getGridType returns, and gives a default title font size of 14.
 */
package app.inserts;

import app.context.ScreenContext;
import app.emptygrid.ChannelGrid;
import app.style.StyleAttribute;
import app.style.TextScale;


import com.renmetix.androidcore.grid.GridLayoutType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class ChannelGridContext extends ChannelGrid {
  public ChannelGridContext(ScreenContext context, Map<String, ? extends Object> style) {
    super(context, style);
    Intrinsics.checkNotNullParameter(context, "context");
    // resolveString yields null when the style has no layout code, and then the lookup below is
    // skipped.
    String code = this.resolveString(StyleAttribute.GRID_LAYOUT_TYPE);
    GridLayoutType found = null;
    if (code != null) {
      // Linear scan over every constant. The first constant whose code equals the string exactly,
      // by equals, wins.
      for (GridLayoutType type : GridLayoutType.values()) {
        if (Intrinsics.areEqual(type.code, code)) {
          found = type;
          break;
        }
      }
    }
    // Unknown or missing layout codes fall back to BAR
    this.gridLayout = found == null ? GridLayoutType.BAR : found;
  }

  /**
   * Set once in the constructor and never null, because of the BAR fallback.
   */
  public final GridLayoutType gridLayout;

  @Override
  public Map<StyleAttribute, TextScale> defaultFontSizes() {
    return kotlin.collections.MapsKt.mapOf(new Pair<>(StyleAttribute.TITLE_FONT, TextScale.Companion.create(14.0f)));
  }

  @Override
  public GridLayoutType getGridType() {
    return this.gridLayout;
  }
}
