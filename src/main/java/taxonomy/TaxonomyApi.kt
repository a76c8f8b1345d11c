/*
 * Retrofit service whose single POST to "taxonomy" returns the response body as a String.
 */
package taxonomy

import retrofit2.http.POST

internal interface TaxonomyApi {

    @POST("taxonomy")
    suspend fun fetch(): String
}
