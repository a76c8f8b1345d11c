/*
 * Queues an app-close analytics event whose message is the time in milliseconds since
 * lastStartDate, then clears the model's lastRefreshDate.
 */
package app.core

import analytics.AnalyticsEventData
import java.util.Date
import java.util.TimeZone

internal class AppCloseLogger(private val appModel: CoreApplicationModel,
                               private val lastStartDate: Date)
{
    suspend operator fun invoke() {
        // These are bare JSON fields, not an object; they are indented and spliced into the outer
        // object below.
        val event = """
      "type": "appclose",
       "msg": ${System.currentTimeMillis() - lastStartDate.time}
    """.trimIndent()
        val cdate = System.currentTimeMillis()
        // timezone offset in minutes, sign inverted
        val tz = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
        val json = """
  {
    "cdate": $cdate,
    "tz": $tz,
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${event.prependIndent("    ")}
  }
""".trimIndent()
        appModel.analyticsTracker.add(AnalyticsEventData(0L, json))
        // The date is cleared only after the event is queued.
        appModel.lastRefreshDate = null
    }
}
