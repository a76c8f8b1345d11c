package app.collect;

import java.util.HashMap;

public final class ConstantsHolder {
    public static final int defaultValue;

    static {
        // defaultValue is fixed at 0 when the class loads.
        defaultValue = 0;
        new HashMap<>();
    }
}
