/*
 * Card style for tables with fixed counts: getColumnCount returns the maxLines value of 50 and
 * getGridColumnCount returns columnCount, 2. Body and title text styles are built on each call
 * from their font and text color attributes. The default font sizes give body and title text the
 * steps 10, 14 and 16, and meta text 8, 10 and 12, in the order TextScale takes them.
 */
package app.table;

import app.context.RootContext;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextScale;
import app.style.TextStyle;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public class TableStyle extends CardStyle {
    public final int maxLines = 50;

    public final int columnCount = 2;

    @Override
    public int getColumnCount(){
        return maxLines;
    }
    public int getGridColumnCount(){
        return columnCount;
    }

    public final TextStyle getBodyStyle(){
        return this.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.BODY_TEXT_COLOR);
    }
    public final TextStyle getTitleStyle() {
        return this.createTextStyle(StyleAttribute.TITLE_FONT, StyleAttribute.TITLE_TEXT_COLOR);
    }

    @Override
    public Map<StyleAttribute, TextScale> defaultFontSizes() {
        Pair[] sizes = new Pair[]{new Pair<>(StyleAttribute.BODY_FONT, new TextScale(10.0F, 14.0F, 16.0F)), new Pair<>(StyleAttribute.META_FONT, new TextScale(8.0F, 10.0F, 12.0F)), new Pair<>(StyleAttribute.TITLE_FONT, new TextScale(10.0F, 14.0F, 16.0F))};
        return MapsKt.mapOf(sizes);
    }

    public TableStyle(RootContext context, Map<String, ?> map) {
        super(context, map, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
