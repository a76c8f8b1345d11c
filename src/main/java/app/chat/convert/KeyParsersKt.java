/*
 * Resolves an ActorType from its string value field by scanning every constant. A code with no
 * match yields null rather than an exception, so callers must handle null.
 */
package app.chat.convert;

import app.article.ActorType;

import kotlin.jvm.internal.Intrinsics;

public final class KeyParsersKt {
    public static final ActorType fromCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(value, "code");
        ActorType[] types = ActorType.values();
        int length = types.length;
        ActorType type;
        for (int i = 0; i < length; i++) {
            type = types[i];
            if (Intrinsics.areEqual(type.value, value)) {
                return type;
            }
        }
        type = null;
        return type;
    }
}
