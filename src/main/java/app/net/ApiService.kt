package app.net

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface ApiService {
    /**
     * Streaming leaves the body unbuffered, so the caller must read and close it.
     */
    @Streaming
    @GET("{path}")
    suspend fun fetchResource(@Path("path", encoded = true) path: String): ResponseBody
    /**
     * Width and height are dropped from the query when null.
     */
    @GET("{path}")
    suspend fun fetchImage(
        @Path("path", encoded = true) path: String,
        @Query("w") width: Int?,
        @Query("h") height: Int?
    ): ResponseBody
    /**
     * Returns the raw body as a string, converted by the scalars converter.
     */
    @GET("{path}")
    suspend fun fetchJson(
        @Path("path", encoded = true) path: String,
        @QueryMap queryMap: Map<String, String>
    ): String?
}
