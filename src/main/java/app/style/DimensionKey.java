/*
 * Names the spacing dimensions a style can set, each carrying its camel-case key string in name.
 */
package app.style;

/**
 * Declaration order matters: SpacingLevel.getPadding picks its values by these ordinals, with
 * HTML_LINE_HEIGHT at 18. Inserting or reordering constants changes which padding table each key
 * gets.
 */
public enum DimensionKey {
    CELL_VERTICAL_GAP("cellVerticalGap"),
    CELL_HORIZONTAL_GAP("cellHorizontalGap"),
    CELL_PADDING_TOP("cellPaddingTop"),
    CELL_PADDING_BOTTOM("cellPaddingBottom"),
    CELL_PADDING_LEFT("cellPaddingLeft"),
    CELL_PADDING_RIGHT("cellPaddingRight"),
    SCREEN_EDGE_MARGIN_TOP("screenEdgeMarginTop"),
    SCREEN_EDGE_MARGIN_BOTTOM("screenEdgeMarginBottom"),
    SCREEN_EDGE_MARGIN_LEFT("screenEdgeMarginLeft"),
    SCREEN_EDGE_MARGIN_RIGHT("screenEdgeMarginRight"),
    GRID_MAGAZINE_EDGE_PADDING("gridMagazineEdgePadding"),
    GRID_MAGAZINE_VERTICAL_GAP("gridMagazineVerticalGap"),
    GRID_MAGAZINE_HORIZONTAL_GAP("gridMagazineHorizontalGap"),
    CHANNELS_GRID_EDGE_PADDING("channelsGridEdgePadding"),
    CHANNELS_GRID_VERTICAL_GAP("channelsGridVerticalGap"),
    CHANNELS_GRID_HORIZONTAL_GAP("channelsGridHorizontalGap"),
    TEXT_FIELD_INSET_VERTICAL("textFieldInsetVertical"),
    TEXT_FIELD_INSET_HORIZONTAL("textFieldInsetHorizontal"),
    HTML_LINE_HEIGHT("htmlLineHeight");
    
    public final String name;

    DimensionKey(String str) {
        this.name = str;
    }
}
