/*
 * Declares the Retrofit POST call that sends an article id and count to related-articles.mpl and
 * returns a SearchResponse, which callers treat as possibly null.
 */
package app.related

import com.renmetix.androidcore.engine.article.related.RelatedArticlesRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RelatedArticlesService {

    @POST("related-articles.mpl")
    suspend fun fetchRelatedArticles(@Body relatedArticlesRequestBody: RelatedArticlesRequestBody): SearchResponse?
}
