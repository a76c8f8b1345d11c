/*
 * Two style constants, each holding a lowercase string value.
 */
package com.renmetix.androidcore.content.obvavex;

public enum ObvaVexStyle {
    CLASSIC("classic"),
    MODERN("modern");

    public final String value;

    ObvaVexStyle(String value) {
        this.value = value;
    }
}
