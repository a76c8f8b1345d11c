/*
 * Turns a Date into text and back through a new DateTypeAdapter on each call. Null passes through
 * as null in both directions.
 */
package app.chat.convert;

import app.json.date.DateTypeAdapter;

import java.util.Date;

public final class DateConvertersKt {
    public static final String toText(Date value) {
        return value == null ? null : (String) new DateTypeAdapter().toJsonValue(value);
    }

    public static final Date fromText(String text) {
        return text == null ? null : new DateTypeAdapter().fromJsonValue(text);
    }
}
