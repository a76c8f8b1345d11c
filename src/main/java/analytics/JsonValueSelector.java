package analytics;

import ci.l_2;
import di.h_2;
import di.i_2;

/**
 * Single-argument function that maps an event to its jsonValue, used where only the JSON text is
 * needed.
 */
public final class JsonValueSelector extends i_2 implements l_2 {
    public static final JsonValueSelector INSTANCE = new JsonValueSelector();

    public JsonValueSelector() {
        // Arity 1: the function takes exactly one argument.
        super(1);
    }

    @Override
    public Object i(Object obj) {
        AnalyticsEventData it = (AnalyticsEventData) obj;
        h_2.e(it, "it");
        return it.jsonValue;
    }
}
