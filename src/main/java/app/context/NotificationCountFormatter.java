/*
 * Badge text for a notification count: null when the count is null, zero or below, otherwise the
 * count capped at 99.
 */
package app.context;

import androidx.arch.core.util.Function;

public final class NotificationCountFormatter<I, O> implements Function {

    @Override
    public final Object apply(Object obj) {
        Integer count = (Integer) obj;
        if (count != null && count.intValue() > 0) {
            int value = count;
            if (value > 99) {
                value = 99;
            }

            return String.valueOf(value);
        }

        return null;
    }
}
