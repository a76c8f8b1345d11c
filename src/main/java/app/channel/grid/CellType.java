/*
 * Lists the kinds of grid cell, each paired with the label string that names it.
 */
package app.channel.grid;

public enum CellType {
    NORMAL("normal"),
    LIST("list"),
    ICON("icon"),
    CAROUSEL("carousel"),
    TITLE("title"),
    BUTTON("button"),
    EVENT("event"),
    ICON_BANNER("iconBanner"),
    SECTION_HEADER("sectionHeader");

    public final String label;

    private CellType(String str) {
        this.label = str;
    }
}
