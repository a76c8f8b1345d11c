/*
 * Provides one shared Moshi instance, built on first use, and a helper that uses it to encode a
 * String as a JSON string literal.
 */
package json;

import com.renmetix.androidcore.content.tabs.TabType;
import com.renmetix.androidcore.json.SerializeNulls;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import app.json.date.DateTypeAdapter;

import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JsonKt {
    /**
     * PUBLICATION mode lets concurrent first callers each run the initializer, but all of them
     * receive the one value published first.
     */
    public static final Lazy moshiLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, MoshiInitializer.INSTANCE);

    public static final String toJson(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        JsonAdapter adapter = moshi().adapter(String.class);
        Intrinsics.checkNotNullExpressionValue(adapter, "adapter(T::class.java)");
        // Moshi's String adapter adds quotes and escapes, so a"b becomes "a\"b".
        return adapter.toJson(value);
    }

    public static final Moshi moshi() {
        return (Moshi) moshiLazy.getValue();
    }

    // Builds the shared Moshi instance with the app's adapters.
    public static final class MoshiInitializer extends Lambda implements Function0 {
        public static final MoshiInitializer INSTANCE = new MoshiInitializer();

        public MoshiInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            Moshi.Builder builder = new Moshi.Builder();
            // Moshi consults factories and adapters in the order they are added.
            builder.add(SerializeNulls.JSON_ADAPTER_FACTORY);
            builder.add(TabType.class, TabType.jsonAdapter);
            // nullSafe writes and reads JSON null for a null Date without calling DateTypeAdapter.
            builder.add(Date.class, new DateTypeAdapter().nullSafe());
            return builder.build();
        }
    }
}
