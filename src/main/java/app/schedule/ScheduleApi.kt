package app.schedule

import yo.o_2

interface ScheduleApi {
    /**
     * Fetches the raw schedule text, relative to the configured base URL.
     */
    @o_2("schedule.mpl")
    suspend fun fetchSchedule(): String
}
