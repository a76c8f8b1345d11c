/*
 * Toolbar cell variant that changes only the layout numbers, to 18 columns and a base value of 16;
 * all toolbar and meta behaviour comes from ToolbarArticleCell.
 */
package app.article2;

import java.util.Map;

import app.context.ScreenContext;

import app.style.Theme;

public final class CompactArticleCell extends ToolbarArticleCell {
    public final int compactColumnCount;
    public final int compactBaseVariant;

    public CompactArticleCell(ScreenContext context, Map<String, ? extends Object> properties, Theme theme) {
        // The theme argument is passed up.
        super(context, properties, theme);
        this.compactColumnCount = 18;
        this.compactBaseVariant = 16;
    }

    @Override
    public int getColumnCount() {
        return this.compactColumnCount;
    }

    @Override
    public int getBaseVar() {
        return this.compactBaseVariant;
    }
}
