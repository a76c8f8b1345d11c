/*
 * Lists the element kinds HtmlElement can render, each paired with the lowercase name that render
 * writes into the opening and closing tags.
 */
package app.html;

public enum HtmlTag {
    HTML("html"),
    BODY("body"),
    DIV("div"),
    IFRAME("iframe"),
    SPAN("span"),
    UNORDERED_LIST("ul"),
    LIST_ITEM("li"),
    HEADER("header"),
    ARTICLE("article"),
    ASIDE("aside"),
    ANCHOR("a"),
    PARAGRAPH("p"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    SOURCE("source"),
    PRE_FORMATTED("pre"),
    BLOCKQUOTE("blockquote"),
    SCRIPT("script"),
    FIGURE("figure"),
    FIGCAPTION("figcaption"),
    HEADING1("h1"),
    HEADING2("h2"),
    HEADING3("h3"),
    HEADING4("h4"),
    HEADING5("h5"),
    HEADING6("h6"),
    BUTTON("button"),
    FORM("form"),
    INPUT("input"),
    FIELDSET("fieldset"),
    LABEL("label");

    /**
     * render writes this string and not the constant's name, so HEADING1 appears as h1.
     */
    public final String tagName;

    private HtmlTag(String str) {
        this.tagName = str;
    }
}
