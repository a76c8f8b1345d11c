/*
 * Four directions, each carrying its lowercase string name.
 */
package app.style;

public enum Direction {
    DOWN("down"),
    LEFT("left"),
    RIGHT("right"),
    UP("up");
    
    public final String name;

    Direction(String str) {
        this.name = str;
    }
}
