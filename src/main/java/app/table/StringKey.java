/*
 * Keyed implementation whose key is the code given at construction; a null code throws right away.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;

public  final class StringKey implements Keyed {

    public StringKey(String code) {
        super();
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    @Override
    public String getKey() {
        return this.code;
    }

    public final String code;
}
