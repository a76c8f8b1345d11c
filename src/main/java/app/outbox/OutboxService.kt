/*
 * Retrofit GET; info is already encoded, so it is not escaped again.
 */
package app.outbox

import retrofit2.http.GET
import retrofit2.http.Query

interface OutboxService {
    @GET("outbox.mpl")
    suspend fun fetch(@Query("info", encoded = true) info: String): String?
}
