/*
 * Retrofit endpoints for timeline articles, all suspend calls; the GET calls send the language as
 * the lang query, while fetchCollections receives it inside its POSTed body.
 */
package app.timeline

import com.renmetix.androidcore.engine.timeline.json.ArticleByLinkResponse
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse
import com.renmetix.androidcore.engine.timeline.json.ArticlesByIdResponse
import com.renmetix.androidcore.engine.timeline.json.TimelineRequestBody
import com.renmetix.androidcore.engine.timeline.json.TimelineResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TimelineService {

    /**
     * Shares its path with fetchArticlesByIds; only the HTTP method tells them apart, since this
     * one is a POST with a body and that one a GET with query ids.
     */
    @POST("v2/content/articles")
    suspend fun fetchCollections(
        @Body body: TimelineRequestBody
    ): TimelineResponse

    /**
     * The response type is nullable, so callers must handle a missing result; the link travels in
     * the req query.
     */
    @GET("articleByLink")
    suspend fun fetchArticleByLink(
        @Query("req") link: String,
        @Query("lang") language: String
    ): ArticleByLinkResponse?

    @GET("v2/content/articles")
    suspend fun fetchArticlesByIds(
        @Query("ids") ids: String,
        @Query("lang") language: String
    ): ArticlesByIdResponse?

    @GET("v2/content/article/{id}")
    suspend fun fetchArticleById(
        @Path("id") articleId: Long,
        @Query("lang") language: String
    ): ArticleDetailResponse

    /**
     * Unlike fetchArticleById, the key goes in the ext query rather than in the path.
     */
    @GET("v2/content/article")
    suspend fun fetchArticleByExternalId(
        @Query("ext") externalId: String,
        @Query("lang") language: String
    ): ArticleDetailResponse
}
