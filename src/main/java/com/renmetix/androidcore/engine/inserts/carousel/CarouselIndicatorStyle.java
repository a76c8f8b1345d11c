/*
 * Enumerates carousel indicator styles, each carrying its lowercase string name in value.
 */
package com.renmetix.androidcore.engine.inserts.carousel;

public enum CarouselIndicatorStyle {
    DOTS("dots"),
    LINES("lines");

    public final String value;

    CarouselIndicatorStyle(String value) {
        this.value = value;
    }
}
