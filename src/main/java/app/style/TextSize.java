package app.style;

/**
 * Text sizes, each keyed by its name in style config.
 */
public enum TextSize {
    SMALL("small"),
    NORMAL("normal"),
    LARGE("large");
    
    public final String name;

    TextSize(String str) {
        this.name = str;
    }
}
