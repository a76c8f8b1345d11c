/*
 * Retrofit call that POSTs with no body and returns connection notifications as an untyped,
 * nullable map.
 */
package app.messenger

import retrofit2.http.POST

internal interface NotificationsApi {
    @POST("notifications/connection")
    suspend fun getConnectionNotifications(): Map<String, Any>?
}
