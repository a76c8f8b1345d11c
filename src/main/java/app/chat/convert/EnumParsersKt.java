/*
 * Resolves an ArticleNotificationType from its string value field.
 */
package app.chat.convert;

import app.notifications.ArticleNotificationType;

import kotlin.jvm.internal.Intrinsics;

public final class EnumParsersKt {
    /**
     * Compares the argument with each constant's value in turn using Intrinsics.areEqual. A string
     * that matches none yields null, while a null argument is rejected with an exception before
     * the scan starts.
     */
    public static final ArticleNotificationType fromValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(value, "type");
        ArticleNotificationType[] types = ArticleNotificationType.values();
        int length = types.length;
        ArticleNotificationType type;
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
