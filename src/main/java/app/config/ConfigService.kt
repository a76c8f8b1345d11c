/*
 * Retrofit interface whose suspend call POSTs to "conf" and yields a String.
 */
package app.config

import retrofit2.http.POST

interface ConfigService {

    @POST("conf")
    suspend fun fetchConfig(): String
}
