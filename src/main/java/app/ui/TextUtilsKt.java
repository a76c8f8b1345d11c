package app.ui;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import e6.t2_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class TextUtilsKt {
    /**
     * Created lazily on first use and shared; SimpleDateFormat is not thread safe, so concurrent
     * parsing is not guarded here.
     */
    public static final qh.d_2 isoDateFormat = t2_2.z(IsoDateFormatFactory.INSTANCE);

    public static final String toPrettyJson(String json) {
        di.h_2.e(json, "<this>");
        bm.e_2 buffer = new bm.e_2();
        buffer.q0(json);
        Object fromJson = new ah.t_2(buffer).I();
        ah.a0_2.a_2 builder = new ah.a0_2.a_2();
        ah.o_2 objectJsonAdapter = new ah.a0_2(builder).a(Object.class);
        Objects.requireNonNull(objectJsonAdapter);
        // Indents nested values with four spaces.
        ah.n_2 newFormatJsonAdapter = new ah.n_2(objectJsonAdapter, objectJsonAdapter, "    ");
        return newFormatJsonAdapter.e(fromJson);
    }

    /**
     * Parses an ISO-like UTC timestamp; returns null when the text cannot be parsed.
     */
    public static final Date toDate(String text) {
        try {
            // Expects one fractional digit pattern, e.g. "2020-01-02T03:04:05.6", read as UTC.
            return ((SimpleDateFormat) ((qh.i_2) isoDateFormat).getValue()).parse(text);
        } catch (Throwable t) {
            Log.e("String.toDate", "Error parsing date: " + text, t);
            return null;
        }
    }

    public static String truncate$default(String text, int maxLength, String trailing, int mask) {
        // Only bit 2 of the mask selects the default trailing; otherwise trailing becomes null and
        // the check below throws.
        if ((mask & 2) != 0) {
            trailing = "...";
        } else {
            trailing = null;
        }
        di.h_2.e(trailing, "trailing");
        // Keeps maxLength characters then appends trailing, so "abcdef" with 3 gives "abc...", six
        // characters long.
        return text.length() > maxLength ? d.c_2.a(sk.r_2.G0(text, maxLength), trailing) : text;
    }

    public static final void boldSubstring(SpannableString text, String substring) {
        // Bolds only the first case-sensitive occurrence; nothing happens when it is absent.
        int index = sk.q_2.j0(text, substring, 0, false, 6);
        if (index > -1) {
            // Flag 33 makes the span exclusive at both ends, so text typed at its edges is not
            // bolded.
            text.setSpan(new StyleSpan(1), index, index + substring.length(), 33);
        }
    }

    public static final class IsoDateFormatFactory extends di.i_2 implements ci.a_2 {
        public static final IsoDateFormatFactory INSTANCE = new IsoDateFormatFactory();

        public IsoDateFormatFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat;
        }
    }

    public static final String nullIfEmpty(String text) {
        boolean notEmpty = true;
        // Treats both null and "" as absent.
        if (text == null || text.length() <= 0) {
            notEmpty = false;
        }
        if (notEmpty) {
            return text;
        }
        return null;
    }

    public static final String substringAfterDot(String text) {
        di.h_2.e(text, "<this>");
        // Starts at the last dot, so the dot is kept: "a.b.c" gives ".c"; with no dot the index is
        // negative and substring throws.
        String substring = text.substring(sk.q_2.m0(text, ".", 0, false, 6));
        di.h_2.d(substring, "(this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
