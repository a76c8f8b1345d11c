/*
 * Single-argument function object that casts its argument to AnalyticsEventData and returns its
 * jsonValue. Passing any other type throws ClassCastException.
 */
package analytics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JsonValueSelector extends Lambda<Object> implements Function1<Object, Object> {
    public static final JsonValueSelector INSTANCE = new JsonValueSelector();

    public JsonValueSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        AnalyticsEventData it = (AnalyticsEventData) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.jsonValue;
    }
}
