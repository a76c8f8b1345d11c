/*
 * Three text alignments, each paired with a lowercase string code.
 */
package app.style;

public enum Alignment {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    public final String code;

    private Alignment(String str) {
        code = str;
    }
}
