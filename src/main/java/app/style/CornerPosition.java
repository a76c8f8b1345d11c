/*
 * Lists four corners, each with a lowercase string name and an integer stored as its gravity
 * value.
 */
package app.style;

public enum CornerPosition {
    TOP_LEFT("topleft", 51),
    TOP_RIGHT("topright", 53),
    BOTTOM_LEFT("bottomleft", 83),
    BOTTOM_RIGHT("bottomright", 85);
    
    public final int gravity;
    public final String name;

    CornerPosition(String str, int i) {
        this.name = str;
        this.gravity = i;
    }
}
