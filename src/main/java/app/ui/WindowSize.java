/*
 * Immutable width and height pair that is compared by value.
 */
package app.ui;

public final class WindowSize {

    public final int width;
    public final int height;

    public WindowSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WindowSize)) return false;
        WindowSize that = (WindowSize)other;
        if (width  != that.width) return false;
        if (height != that.height) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = width;
        // Example: width 2 and height 3 give 31 * 2 + 3 = 65. Equal sizes always get equal hashes.
        result = 31*result + height;
        return result;
    }

    @Override
    public String toString() {
        return "WindowSize(width=" + width + ", height=" + height + ")";
    }
}
