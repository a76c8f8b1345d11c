package app.io;

import java.util.Comparator;

/**
 * A sorter so that longest strings sort first.
 *
 */
public class ReverseLengthComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        String a = (String) o1;
        String b = (String) o2;
        // Subtraction is safe because a length is never negative; for lengths 3 and 5 the result
        // is 2, placing the longer string first.
        return b.length() - a.length();
    }

}
