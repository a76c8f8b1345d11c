package app.grid;

import java.lang.reflect.Array;

import collections.ArrayHelpers;

/**
 * Holds either a byte matrix (mode 0) or a growable circular object buffer (mode 2).
 * For the matrix, {@code y} is the width and {@code x} the height; for the buffer,
 * {@code y} is the head index and {@code x} the tail index.
 */
public class ByteGrid {
    /**
     * Fixed at construction: 0 is the byte matrix, 2 the circular buffer; every other method casts
     * cells to match it.
     */
    public final int mode;
    public Object cells;
    public int y;
    public int x;

    public ByteGrid() {
        mode = 2;
        cells = new Object[16];
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0: {
                // Each cell prints as two characters, so a 3-wide, 2-high grid needs 3*2*2+2 = 14
                // chars plus line breaks.
                StringBuilder builder = new StringBuilder(y * 2 * x + 2);
                for (int row = 0; row < x; row++) {
                    for (int column = 0; column < y; column++) {
                        byte value = ((byte[][]) cells)[row][column];
                        // 0 prints " 0", 1 prints " 1", and any other byte prints as blank space.
                        builder.append(value != 0 ? value != 1 ? "  " : " 1" : " 0");
                    }
                    builder.append('\n');
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Array.newInstance with {height, width} makes cells[row][column], so get and set take the
     * column first but index the row first.
     */
    public ByteGrid(int width, int height) {
        mode = 0;
        int[] dimensions = new int[2];
        dimensions[1] = width;
        dimensions[0] = height;
        cells = (byte[][]) Array.newInstance(byte.class, dimensions);
        this.y = width;
        this.x = height;
    }

    /**
     * Unwraps the ring into a buffer twice as long, so a full buffer of 16 becomes 32 with the
     * head moved to 0 and the tail at 16.
     */
    public void doubleCapacity() {
        Object[] old = (Object[]) cells;
        int length = old.length;
        Object[] grown = new Object[length << 1];
        // Move the elements from the head to the end to the front, then the wrapped part after them.
        ArrayHelpers.copyInto(old, grown, 0, this.y, 0, 10);
        ArrayHelpers.copyInto(old, grown, length - this.y, 0, this.y, 4);
        cells = grown;
        // After the copy the old contents sit at the front in order, so the head is 0 and the tail
        // is the old length.
        this.y = 0;
        x = length;
    }

    public byte get(int column, int row) {
        return ((byte[][]) cells)[row][column];
    }

    public void set(int column, int row, int value) {
        ((byte[][]) cells)[row][column] = (byte) value;
    }

    public void setBoolean(int column, int row, boolean value) {
        ((byte[][]) cells)[row][column] = (byte) (value ? 1 : 0);
    }
}
