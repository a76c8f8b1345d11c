/*
 * Declares the Retrofit endpoints for article info. Comments come back as a raw string body that
 * the caller parses, while likes are fetched by article id, with a profile flag and a maximum
 * count sent as query parameters.
 */
package articleinfo

import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody
import com.renmetix.androidcore.engine.articleinfo.likes.json.ArticleLikesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleInfoApi {
    @POST("articleinfo.mpl")
    suspend fun fetchComments(@Body body: ArticleInfoCommentsRequestBody): String

    @GET("v2/content/article/{articleId}/likes/users/")
    suspend fun fetchLikes(
        @Path("articleId") articleId: String,
        @Query("profiles") loadProfiles: Boolean,
        @Query("n") max: Int,
    ): ArticleLikesResponse
}
