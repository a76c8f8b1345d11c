/*
 * Retrofit endpoints resolved against the client's base URL. Check-in returns the raw Response so
 * the caller can read the status and error body itself.
 */
package app.widgets

import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckInRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WidgetsService {
    @GET("widgets.js")
    suspend fun getWidgetsScript(): String?

    @POST("widgets-protected/event-registration/checkin")
    suspend fun checkInEvent(@Body body: EventCheckInRequestBody): Response<ResponseBody>
}
