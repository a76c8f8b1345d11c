/*
 * Four article parts, each holding its lowercase label string.
 */
package app.article2;

public enum ArticlePart {
    BYLINE("byline"),
    TITLE("title"),
    MEDIA("media"),
    BODY("body");

    public final String label;

    private ArticlePart(String label) {
        this.label = label;
    }
}
