/*
 * Looks up a ConversationType by its string value field, and returns null when no constant
 * matches.
 */
package app.chat.convert;

import app.article.ConversationType;

import kotlin.jvm.internal.Intrinsics;

public final class CodeParsersKt {
    /**
     * This is a linear scan over values(). If two constants shared a value, the one declared
     * earlier would be returned.
     */
    public static final ConversationType fromCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(value, "code");
        ConversationType[] types = ConversationType.values();
        int length = types.length;
        ConversationType type;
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
