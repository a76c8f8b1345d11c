/*
 * Parses and formats dates in one fixed ISO-8601 pattern through a single shared SimpleDateFormat
 * set to UTC. Both methods lock on the class, because that formatter keeps mutable state and must
 * not be used by two threads at once.
 */
package app.json.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The platform's ISO-8601 date format (with milliseconds and offset), used by DateTypeAdapter.
 */
final class DateFormatter {
    /**
     * Parsing needs every part, including the dot, three millisecond digits and an offset, or it
     * throws. Formatting in UTC writes the offset as Z.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

    static {
        FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private DateFormatter() {
    }

    static synchronized Date parse(String value) throws java.io.IOException {
        try {
            return FORMAT.parse(value);
        } catch (ParseException e) {
            // Rethrown as IOException, the checked type the signature declares, with the rejected
            // text and the original cause attached.
            throw new java.io.IOException("Bad date: " + value, e);
        }
    }

    static synchronized String format(Date value) {
        return FORMAT.format(value);
    }
}
