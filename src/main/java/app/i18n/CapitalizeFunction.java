/*
 * Singleton one-argument function that capitalizes a word's first letter; humanize hands it to
 * joinToString so each split piece of a key is capitalized.
 */
package app.i18n;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class CapitalizeFunction extends Lambda implements Function1 {
    public static final CapitalizeFunction INSTANCE = new CapitalizeFunction();

    public CapitalizeFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String word = (String) obj;
        Intrinsics.checkNotNullParameter(word, "it");
        // A fixed US locale keeps the output independent of the device language.
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        return StringUtilsKt.capitalizeFirst(word, locale);
    }
}
