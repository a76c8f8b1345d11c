/*
 * Orders ProfileContext items by next birthday, compared as yyyyMMdd strings.
 */
package app.birthdays;

import java.text.SimpleDateFormat;
import java.util.Comparator;

import app.context.ProfileContext;

import kotlin.comparisons.ComparisonsKt;

public final class DateOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Fixed-width year, month and day make string order equal date order, e.g. 20240305 before
        // 20241102; time of day is dropped, so same-day birthdays tie.
        final String first = new SimpleDateFormat("yyyyMMdd").format(((ProfileContext) a).getNextBirthday());
        final String second = new SimpleDateFormat("yyyyMMdd").format(((ProfileContext) b).getNextBirthday());
        return ComparisonsKt.compareValues(first, second);
    }
}
