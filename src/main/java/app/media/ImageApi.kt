/*
 * Retrofit GET requests to the base URL's root that fetch an image given its link.
 */
package app.media

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ImageApi {
    @GET("/")
    @Streaming
    fun fetchImageCall(@Query("url") link: String, @Query("type") type: String, @Query("art") articleId: String?): Call<ResponseBody>

    /**
     * Because encoded = true sends the link unchanged, callers must encode it first.
     */
    @GET("/")
    suspend fun fetchImage(@Query(value="url", encoded = true) link: String, @Query("w") width: Int, @Query("art") articleId: String?): ResponseBody?
}
