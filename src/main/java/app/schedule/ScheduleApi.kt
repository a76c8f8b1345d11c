/*
 * Retrofit endpoint that fetches the schedule body as a raw string.
 */
package app.schedule

import retrofit2.http.POST

interface ScheduleApi {
    @POST("schedule.mpl")
    suspend fun fetchSchedule(): String
}
