/*
 * Turns delimited i18n keys into readable fallback text: humanize splits the key and joins the
 * pieces with spaces, capitalizing each piece through CapitalizeFunction, which calls
 * capitalizeFirst.
 */
package app.i18n;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

/**
 * Cheap helpers for turning i18n keys like "forgot.password" into readable
 * strings like "Forgot Password" when no human-authored translation exists.
 */
public final class StringUtilsKt {
    public static final String humanize(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Splits on space, comma, hyphen, underscore and dot with no limit, so "forgot.password"
        // gives "Forgot Password"; adjacent delimiters leave empty pieces, so "a..b" gives "A  B"
        // with two spaces.
        return CollectionsKt.joinToString(StringsKt.split(key, new String[]{" ", ",", "-", "_", "."}, false, 0), " ", "", "", -1, "...", CapitalizeFunction.INSTANCE);
    }

    public static final String capitalizeFirst(String str, Locale locale) {
        // An empty string, or one not starting with a lowercase letter, comes back unchanged, so
        // "Forgot" and "42" are returned as given.
        if (!(str.length() > 0) || !Character.isLowerCase(str.charAt(0))) {
            return str;
        }
        char first = str.charAt(0);
        StringBuilder builder = new StringBuilder();
        char titleCase = Character.toTitleCase(first);
        // Only some characters have a title-case form distinct from upper case, such as the dž
        // digraph; otherwise the first character is upper-cased as a string, which can lengthen
        // it, as "ß" becomes "SS".
        if (titleCase != Character.toUpperCase(first)) {
            builder.append(titleCase);
        } else {
            String head = str.substring(0, 1);
            Intrinsics.checkNotNullExpressionValue(head, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            String upperCase = head.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
            builder.append(upperCase);
        }
        String rest = str.substring(1);
        Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
        builder.append(rest);
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }
}
