/*
 * Retrofit endpoint that posts a search request body to search.mpl and suspends until the parsed
 * response returns.
 */
package app.search2

import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SearchApi {

    @POST("search.mpl")
    suspend fun search(@Body body: SearchRequestBody): SearchResponse

}
