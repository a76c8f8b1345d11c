/*
 * Grid style for the agenda list. It resolves the grouping mode from the GROUP_BY attribute and
 * supplies fixed base and column values. It reads right-edge padding and vertical gap from
 * configuration, with fallbacks of 8 and 1 when unset.
 */
package lordador;

import app.context.ScreenContext;
import app.emptygrid.IndexGrid;
import app.style.StyleAttribute;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AgendaStyle extends IndexGrid
{
    public AgendaStyle(final ScreenContext screenContext, final Map<String, ?> map) {
        super(screenContext, map);
    }
    
    /**
     * Matches the configured string against each mode's key. An unset or unrecognised value, such
     * as "year", yields DAY, so this never returns null.
     */
    public final GroupByMode getGroupBy() {
        final String resolveString = this.resolveString(StyleAttribute.GROUP_BY);
        GroupByMode groupByMatch = null;
        if (resolveString != null) {
            for (final GroupByMode groupByMode : GroupByMode.values()) {
                if (Intrinsics.areEqual(groupByMode.key, resolveString)) {
                    groupByMatch = groupByMode;
                    break;
                }
            }
        }
        if (groupByMatch == null) {
            groupByMatch = GroupByMode.DAY;
        }
        return groupByMatch;
    }
    
    @Override
    public int getBaseVar() {
        return 49;
    }
    
    @Override
    public int getColumnCount() {
        return 25;
    }
    
    @Override
    public float getRightEdgePadding() {
        // A configured 0 is kept; only an absent value takes the default of 8.
        final Float resolveFloat = this.resolveFloat(StyleAttribute.RIGHT_EDGE_PADDING);
        float floatValue;
        if (resolveFloat == null) {
            floatValue = 8.0f;
        }
        else {
            floatValue = resolveFloat;
        }
        return floatValue;
    }
    
    @Override
    public float getVerticalGap() {
        // Only an absent value falls back to 1.
        final Float resolveFloat = this.resolveFloat(StyleAttribute.VERTICAL_GAP);
        float floatValue;
        if (resolveFloat == null) {
            floatValue = 1.0f;
        }
        else {
            floatValue = resolveFloat;
        }
        return floatValue;
    }
}
