package app.detection

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats a number for CSS values in article HTML: a dot as decimal separator, at most two
 * decimals and no grouping, e.g. 56.25 or 75.
 */
fun formatDecimal(value: Double): String =
    DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value)
