/*
 * Declares the Retrofit GET call for suggested tags, returning the raw body as a string.
 */
package app.reporter.tags2

import retrofit2.http.GET
import retrofit2.http.Query

interface SuggestedTagsApi {

    @GET("suggestedTags")
    suspend fun fetchSuggestedTags(@Query("n") count: Int, @Query("days") days: Int): String?
}
