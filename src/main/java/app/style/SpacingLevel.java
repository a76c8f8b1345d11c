/*
 * Turns a spacing level and a dimension key into a padding value. getPadding picks a tight, normal
 * and loose triple from the key's ordinal, then returns the member matching this level. NONE
 * always returns zero.
 */
package app.style;

import kotlin.NoWhenBranchMatchedException;

public enum SpacingLevel {
    NONE("none"),
    TIGHT("tight"),
    NORMAL("normal"),
    LOOSE("loose");
    
    public final String name;

    SpacingLevel(String str) {
        this.name = str;
    }

    /**
     * A null key throws on the ordinal call. Ordinals 0 through 18 cover all nineteen DimensionKey
     * constants, so no current key reaches the default branch.
     */
    public final float getPadding(DimensionKey dimensionKey) {
        SpacingValues dimensionKeyValues;
        int ordinal = dimensionKey.ordinal();
        // HTML_LINE_HEIGHT, at ordinal 18, is handled before the switch and gets 1.2, 1.6 and 2.0.
        if (ordinal == 18) {
            dimensionKeyValues = new SpacingValues(1.2f, 1.6f, 2.0f);
        } else {
            switch (ordinal) {
                case 0:
                case 1:
                    dimensionKeyValues = new SpacingValues(4.0f, 16.0f, 20.0f);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    dimensionKeyValues = new SpacingValues(8.0f, 16.0f, 32.0f);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 13:
                    dimensionKeyValues = new SpacingValues(0.0f, 8.0f, 16.0f);
                    break;
                case 11:
                case 12:
                    dimensionKeyValues = new SpacingValues(0.0f, 8.0f, 16.0f);
                    break;
                case 14:
                case 15:
                    dimensionKeyValues = new SpacingValues(1.0f, 8.0f, 16.0f);
                    break;
                case 16:
                case 17:
                    dimensionKeyValues = new SpacingValues(4.0f, 6.0f, 8.0f);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Example: LOOSE with CELL_PADDING_LEFT (ordinal 4) returns 32.0, and TIGHT with
        // TEXT_FIELD_INSET_VERTICAL (ordinal 16) returns 4.0.
        int ordinal2 = ordinal();
        if (ordinal2 == 0) {
            // NONE ignores the triple, so it gives zero for every key.
            return 0.0f;
        }
        if (ordinal2 == 1) {
            return dimensionKeyValues.tight;
        }
        if (ordinal2 == 2) {
            return dimensionKeyValues.normal;
        }
        if (ordinal2 == 3) {
            return dimensionKeyValues.loose;
        }
        throw new NoWhenBranchMatchedException();
    }
}
