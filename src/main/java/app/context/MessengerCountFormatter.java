/*
 * Turns a count into badge text: null or non-positive gives null, and higher values are capped, so
 * 150 gives "99" and 5 gives "5".
 */
package app.context;

import androidx.arch.core.util.Function;

public final class MessengerCountFormatter<I, O> implements Function {

    @Override
    public final Object apply(Object input) {
        Integer count = (Integer) input;
        String result = null;

        if (count != null && count.intValue() > 0) {
            int value = count;
            if (value > 99) {
                value = 99;
            }

            result = String.valueOf(value);
        }

        return result;
    }
}
