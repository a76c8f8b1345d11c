/*
 * Stores the push token, writing only when it changed, and queues a registration event that
 * carries the token for the analytics upload.
 */
package app.core

import analytics.AnalyticsEventData
import java.util.TimeZone

internal class TokenRegistrationJob(
  private val model: CoreApplicationModel,
  private val token: String
) {

  suspend operator fun invoke() {
    if (token != model.pushTokenStore.token) {
      model.pushTokenStore.token = token
    }
    model.analyticsTracker.add(
      AnalyticsEventData(
        0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "online": "{online}",
    "msgtype": "registration",
    "extra" : {
      "device_token": "$token"
    }
  }
""".trimIndent()
      )
    )
  }
}
