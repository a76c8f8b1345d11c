/*
 * Shared predicate that returns true when a number's int value is above zero. For example, 3 gives
 * true, while 0, -1 and 0.5 (truncated to 0) give false.
 */
package app.newgroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositiveCountPredicate extends Lambda implements Function1 {
    public static final PositiveCountPredicate INSTANCE = new PositiveCountPredicate();

    public PositiveCountPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {
        return this.invoke((Number)arg);
    }

    public final Boolean invoke(Number count) {
        return count.intValue() > 0;
    }
}
