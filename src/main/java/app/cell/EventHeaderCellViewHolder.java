/*
 * Card styling for an event header: it fixes calendar and location icons, asks for a full-span
 * layout with a column count of 12, and supplies default font sizes of 26 for the title and 14 for
 * date and meta text. defaultPropertyAliases maps ICON_COLOR to META_TEXT_COLOR, and iconColor
 * looks ICON_COLOR up through the inherited resolveColor.
 */
package app.cell;

import app.ui.model.CalendarCard;

import app.context.ChannelContext;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextScale;

public final class EventHeaderCellViewHolder extends CalendarCard {
   public final IconType leadingIcon = IconType.CALENDAR;
   public final IconType trailingIcon = IconType.LOCATION;
   public final boolean preferFullSpan;
   public final int spacing3;

   public EventHeaderCellViewHolder(ChannelContext context, Map<String, ?> params) {
      super(context, params);
      this.preferFullSpan = true;
      this.spacing3 = 12;
   }

   @Override
   public Map<StyleAttribute, TextScale> defaultFontSizes() {
      return MapsKt.mapOf(new Pair[]{new Pair<>(StyleAttribute.TITLE_FONT, TextScale.Companion.create(26.0F)), new Pair<>(StyleAttribute.DATE_FONT, TextScale.Companion.create(14.0F)), new Pair<>(StyleAttribute.META_FONT, TextScale.Companion.create(14.0F))});
   }

   @Override
   public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
      return MapsKt.mapOf(new Pair<>(StyleAttribute.ICON_COLOR, StyleAttribute.META_TEXT_COLOR));
   }

   @Override
   public int getBaseVar() {
      return 0;
   }

   @Override
   public int getColumnCount() {
      // The column count is spacing3, which the constructor sets to 12, so changing that field
      // also changes the grid width.
      return this.spacing3;
   }

   @Override
   public boolean isPreferFullSpan() {
      return this.preferFullSpan;
   }

   @Override
   public int iconColor() {
      return this.resolveColor(StyleAttribute.ICON_COLOR);
   }
}
