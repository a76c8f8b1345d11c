package com.renmetix.androidcore.grid;

/**
 * Grid layout types.
 */
public enum GridLayoutType {
    /**
     * Column grid layout.
     */
    COLUMNS("columns"),
    ROWS("rows"),
    REVERSED_LINEAR("reversedLinear"),
    FLEX_BOX("flexBox"),
    CAROUSEL("carousel"),
    BRICKS("bricks"),
    BAR("bar"),
    CARDS("cards");

    /**
     * Codes are camel case for multiword layouts, so lookups by code must keep the case.
     */
    GridLayoutType(String code) {
        this.code = code;
    }

    /**
     * Gets the grid layout type code.
     */
    public final String code;
}
