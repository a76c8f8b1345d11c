/*
 * Fetches articles related to a given article from a remote endpoint and wraps each one as an
 * ArticleContext built on the caller's context. The request goes through a Retrofit service built
 * for the configured base URL. Each returned article is paired with a source from the same
 * response, and that source's channels are looked up in the local database to pick a channel id. A
 * null response, an empty article list or any thrown error all end in an empty list.
 */
package app.related

import android.util.Log
import app.article.ArticleModel
import app.article.Source
import app.context.ArticleContext
import app.net.ServiceFactory
import storage.PreferencesManager
import com.renmetix.androidcore.engine.article.related.RelatedArticlesRequestBody
import com.renmetix.androidcore.engine.timeline.ArticleDetail

class RelatedArticlesClient(
    private val appPreferencesRepository: PreferencesManager,
    private val platformServices: ServiceFactory,
) {
    suspend fun loadRelatedArticles(id: ArticleContext, count: Int): List<ArticleContext> {
        try {
            val relatedArticlesRequestBody =
                RelatedArticlesRequestBody(id.article.id, count)
            // A null baseUrl throws here, and the catch below turns that into an empty result.
            val url = appPreferencesRepository.configuration.baseUrl!!
            val response = platformServices.createService(
                url,
                RelatedArticlesService::class.java
            ).fetchRelatedArticles(
                relatedArticlesRequestBody
            )

            if (response == null) {
                return listOf()
            }
            if (response.articles.isEmpty()) {
                return listOf()
            }

            response.articles.mapNotNull { searchArticle ->
                val article = searchArticle.toArticle()
                // An article without source ids takes the first source of the response
                val sourceJson = if (article.sources == null) {
                    response.sources.firstOrNull()
                } else {
                    // An article whose source ids match none of the response sources gets a null
                    // here and is dropped by mapNotNull.
                    response.sources.find { article.sources.contains(it.id) }
                }

                if (sourceJson == null) null
                else{
                    val source = Source.create(sourceJson, id.appConfig.sourceTypes)
                    val channelDao = id.database.channelDao()
                    val channels = channelDao.getChannelsBySourceId(source.id)
                    val platformChannel =
                        channels.find { it.category == "platform_channel" }
                    // Uses the source's channel of category platform_channel if one is stored, and
                    // otherwise the channel of the article the related list was requested for.
                    val channelId = platformChannel?.id ?: id.article.channelId

                    ArticleContext.create(
                        ArticleDetail(ArticleModel.create(
                            article,
                            sourceId = source.id,
                            channelId = channelId,
                            channelCategory = "platform_channel",
                            sort = -1,
                            coverMedia = article.hasVideo()
                        ), source, article.tags ?: listOf()),
                        id
                    )
                }
            }.let {
                return it
            }

        } catch (e: Throwable) {
            Log.e("RelatedArticlesClient", "Error loading related articles", e)
            return listOf()
        }
    }
}
