/*
 * Records that a push notification was opened: it queues an analytics event with the time, the
 * flipped zone offset and the message id, and ignores any failure.
 */
package app.core

import analytics.AnalyticsEventData
import com.google.firebase.messaging.RemoteMessage
import java.util.TimeZone

internal class PushClickLoggingJob(
  private val model: CoreApplicationModel,
  private val remoteMessage: RemoteMessage
) {

  suspend operator fun invoke() {
    runCatching {
      val extra = """
      "type": "push_clicked",
       "msg": "${remoteMessage.messageId ?: 1}"
    """.trimIndent()
      model.analyticsTracker.add(
        AnalyticsEventData(
          0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${extra.prependIndent("    ")}
  }
""".trimIndent()
        )
      )
    }
  }
}
