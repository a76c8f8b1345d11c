/*
 * Declares a Retrofit endpoint that GETs recent comments, sending the wanted count as query
 * parameter n.
 */
package app.clients

import com.renmetix.androidcore.engine.articleinfo.comments.latest.LatestComment
import retrofit2.http.GET
import retrofit2.http.Query

interface LatestCommentApi {
    /**
     * The relative path is resolved against the base URL the service is built with, and the result
     * may be null.
     */
    @GET("recentcomments")
    suspend fun fetchRecentComments(
        @Query("n") count: Int,
    ): List<LatestComment>?
}
