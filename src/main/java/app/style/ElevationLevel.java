/*
 * Three elevation levels, each pairing a string name with an integer padding of 0, 4 or 12.
 */
package app.style;

public enum ElevationLevel {
    NONE("none", 0),
    MEDIUM("medium", 4),
    LARGE("large", 12);
    
    public final int padding;
    public final String name;

    ElevationLevel(String str, int i) {
        this.name = str;
        this.padding = i;
    }
}
