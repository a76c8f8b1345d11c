/*
 * Declares the Retrofit endpoints that create, delete and update an article, each as a suspend
 * call.
 */
package reporter

import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReporterApi {

    @POST("article")
    suspend fun postArticle(
        @Body body: ReporterPostRequestBody
    ): ReporterPostResponse

    /**
     * Deletion is a POST to a path under the article, and its reply is read as a nullable String.
     */
    @POST("article/{articleId}/delete")
    suspend fun deleteArticle(
        @Path("articleId") articleId: Long
    ): String?

    @PUT("article/{articleId}")
    suspend fun updateArticle(
        @Path("articleId") articleId: Long,
        @Body body: ReporterPostRequestBody
    ): ReporterPostResponse

}
