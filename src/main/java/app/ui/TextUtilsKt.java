/*
 * String helpers: JSON pretty printing through Moshi, parsing UTC timestamps with a lazily built
 * shared SimpleDateFormat, truncation with a trailing marker, bolding a substring in a
 * SpannableString, and trimming or empty-to-null conversion. The functions are independent, except
 * that sanitize calls nullIfEmpty and toDate uses isoDateFormat.
 */
package app.ui;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okio.Buffer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class TextUtilsKt {
    /**
     * Created by IsoDateFormatFactory on the first toDate call and reused for every later call.
     */
    public static final Lazy<SimpleDateFormat> isoDateFormat = LazyKt.lazy(IsoDateFormatFactory.INSTANCE);

    public static final String toPrettyJson(String json) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Buffer buffer = new Buffer();
        buffer.writeUtf8(json);
        Object fromJson;
        try {
            // Reads the whole text into a generic value of maps, lists and scalars. Malformed JSON
            // raises an IOException, which is rethrown unchecked.
            fromJson = JsonReader.of(buffer).readJsonValue();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        Moshi.Builder builder = new Moshi.Builder();
        JsonAdapter<Object> objectJsonAdapter = builder.build().adapter(Object.class);
        Objects.requireNonNull(objectJsonAdapter);
        // The value is written back out with four spaces per nesting level.
        JsonAdapter<Object> newFormatJsonAdapter = objectJsonAdapter.indent("    ");
        return newFormatJsonAdapter.toJson(fromJson);
    }

    /**
     * Parses an ISO-like UTC timestamp; returns null when the text cannot be parsed.
     */
    public static final Date toDate(String text) {
        try {
            return isoDateFormat.getValue().parse(text);
        } catch (Throwable t) {
            // Any failure, including null text, is logged together with the text and turned into
            // null.
            Log.e("String.toDate", "Error parsing date: " + text, t);
            return null;
        }
    }

    public static String truncate$default(String text, int maxLength, String trailing, int mask) {
        // Only bit 2 of the mask selects the default trailing; otherwise the passed trailing is kept.
        if ((mask & 2) != 0) {
            trailing = "...";
        }
        Intrinsics.checkNotNullParameter(trailing, "trailing");
        // Example: "abcdef" with maxLength 3 and the default trailing gives "abc...", while "abc"
        // comes back unchanged. The result can be longer than maxLength by the length of the
        // trailing.
        return text.length() > maxLength ? kotlin.text.StringsKt.take(text, maxLength) + trailing : text;
    }

    public static final void boldSubstring(SpannableString text, String substring) {
        // Only the first occurrence is bolded. With no match, the text is left alone.
        int index = text.toString().indexOf(substring);
        if (index > -1) {
            // Style 1 is bold, and flag 33 makes the span exclusive at both ends, so text inserted
            // at its edges is not bolded.
            text.setSpan(new StyleSpan(1), index, index + substring.length(), 33);
        }
    }

    public static final class IsoDateFormatFactory extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
        public static final IsoDateFormatFactory INSTANCE = new IsoDateFormatFactory();

        public IsoDateFormatFactory() {
            super(0);
        }

        @Override
        public SimpleDateFormat invoke() {
            // The pattern expects a date, a literal T, a time and a fraction after a dot. The zone
            // set below makes the text read as UTC.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat;
        }
    }

    public static final String nullIfEmpty(String text) {
        boolean notEmpty = true;
        // Null and zero-length text both give null. Any other text, even whitespace, is returned
        // as it is.
        if (text == null || text.length() <= 0) {
            notEmpty = false;
        }
        if (notEmpty) {
            return text;
        }
        return null;
    }

    /**
     * The text without its surrounding whitespace; null when nothing is left of it.
     */
    public static final String sanitize(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Example: "  a b  " gives "a b", and whitespace-only text gives null.
        return nullIfEmpty(text.trim());
    }

    /**
     * Text starting with a dot, such as ".hidden", gives the rest, here "hidden".
     */
    public static final String substringAfterDot(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Starts after the last dot: "a.b.c" gives "c"; with no dot the whole text is returned.
        String substring = text.substring(text.lastIndexOf(".") + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
