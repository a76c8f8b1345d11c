/*
 * Lists the two list layouts, each carrying the string code that configuration uses to select it.
 */
package app.feature;

public enum ListStyle {
    CLASSIC("classic"),
    MODERN("modern");
    public final String code;

    ListStyle(String code) {
        this.code = code;
    }
}
