/*
 * Retrofit endpoints for the notification center: one GET returning the list, possibly null, and
 * one DELETE clearing it.
 */
package notifications.content

import com.renmetix.androidcore.engine.notifications.content.json.NotificationCenterResponse
import retrofit2.http.DELETE
import retrofit2.http.GET

interface NotificationCenterApi {

    @GET("notifications")
    suspend fun getNotifications(): NotificationCenterResponse?

    @DELETE("notifications")
    suspend fun deleteNotifications(): String
}
