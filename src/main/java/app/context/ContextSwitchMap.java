/*
 * Static lookup from a PostType ordinal to a small case number. Ordinals not assigned here stay 0,
 * which matches no numbered case.
 */
package app.context;

import social.posttype.PostType;

public final class ContextSwitchMap {
    public static final int[] $SwitchMap$render$ElementType;

    static {
        int[] mapping = new int[PostType.values().length];
        mapping[3] = 1;
        mapping[4] = 2;
        mapping[1] = 3;
        mapping[7] = 4;
        mapping[2] = 5;
        mapping[6] = 6;
        mapping[8] = 7;
        mapping[10] = 8;
        $SwitchMap$render$ElementType = mapping;
    }
}
