/*
 * Builds an app-start analytics event with screen size, device model, OS release and, when
 * Firebase analytics exists, the app instance ID. It converts the map with toNavParams and queues
 * it on the model's analytics tracker.
 */
package app.core

import analytics.AnalyticsEventData
import android.os.Build
import com.google.android.gms.tasks.Tasks
import app.util.toNavParams
import java.util.TimeZone

internal class AppStartLogger(private val screenWidth: Int,
                               private val screenHeight: Int,
                               private val appModel: CoreApplicationModel)
{
    suspend operator fun invoke() {
        val deviceInfo = mutableMapOf<String, Any>()
        deviceInfo["screenWidth"] = screenWidth
        deviceInfo["screenHeight"] = screenHeight
        deviceInfo["model"] = Build.MODEL
        deviceInfo["os"] = "android ${Build.VERSION.RELEASE}"

        // Tasks.await blocks the calling thread until the ID task completes and throws if called
        // on the main thread; a null analytics instance or ID leaves the key out.
        appModel.firebaseAnalytics?.let {
            Tasks.await(it.appInstanceId)?.let { iid -> deviceInfo["firebaseAppInstanceID"] = iid }
        }

        val json = mapOf(
                "cdate" to System.currentTimeMillis(),
                "tz" to TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1,
                "deployType" to "production",
                "msgtype" to "event",
                "online" to "{online}",
                "type" to "appstart",
                "extra" to mapOf("device" to deviceInfo)
        ).toNavParams()

        appModel.analyticsTracker.add(AnalyticsEventData(0L, json))
    }
}
