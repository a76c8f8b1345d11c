/*
 * Maps FeedSection constants to and from their string value field, so a section can be stored as
 * text and read back.
 */
package app.chat.convert;

import app.article.FeedSection;

import kotlin.jvm.internal.Intrinsics;

public final class CodeConvertersKt {
    public static final String toCode(FeedSection value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return value.value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value equals the
     * code. A code that matches no constant gives null, and a null code throws before the scan.
     */
    public static final FeedSection fromCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(value, "code");
        FeedSection[] sections = FeedSection.values();
        int length = sections.length;
        FeedSection section;
        for (int i = 0; i < length; i++) {
            section = sections[i];
            if (Intrinsics.areEqual(section.value, value)) {
                return section;
            }
        }
        section = null;
        return section;
    }
}
