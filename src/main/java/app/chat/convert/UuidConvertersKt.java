/*
 * Parses UUID text. Null stays null, and malformed text makes UUID.fromString throw
 * IllegalArgumentException.
 */
package app.chat.convert;

import java.util.UUID;

public final class UuidConvertersKt {
    public static final UUID toUuid(String value) {
        return value == null ? null : UUID.fromString(value);
    }
}
