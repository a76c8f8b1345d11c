/*
 * Names the two search modes, each with the code that the mode key in configuration must equal to
 * select it.
 */
package app.feature;

public enum SearchMode {
    SIMPLE("simple"),
    ADVANCED("advanced");

    public final String code;

    SearchMode(String code) {
        this.code = code;
    }
}
