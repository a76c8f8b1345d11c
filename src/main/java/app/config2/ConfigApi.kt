/*
 * Declares the endpoint whose suspend call returns the v2/conf body as a String.
 */
package app.config2

import retrofit2.http.GET

interface ConfigApi {
    @GET("v2/conf")
    suspend fun fetchConfig(): String
}
