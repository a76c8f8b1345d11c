/*
 * Both dates are read through Calendar instances in the default time zone, so a 29 February date
 * matches only another 29 February.
 */
package app.util

import java.util.Calendar
import java.util.Date

/**
 * True when both dates fall on the same month and day, whatever the year (a birthday check).
 */
fun isSameDayOfYear(first: Date, second: Date): Boolean {
    val a = Calendar.getInstance().apply { time = first }
    val b = Calendar.getInstance().apply { time = second }
    return a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)
}
