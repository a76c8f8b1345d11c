/*
 * Turns one search response into stored rows for a single channel, with all writes done in one
 * Room transaction. Incoming sources are converted first and then combined with stored sources to
 * decide which articles have a known source. Each accepted article yields an article row plus one
 * tag row per tag. StoreSearchResponseContinuation2 performs the writes inside withTransaction.
 */
package app.search2

import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.search.json.SearchResponse
import app.article.ArticleModel
import app.article.ArticleTag
import app.article.BasicChannel
import app.article.Source
import app.channel.ChannelSource
import storage.PreferencesManager
import app.net.ServiceFactory
import androidx.room.withTransaction
import app.config2.AppConfig

class SearchRepository constructor(val appPreferencesRepository: PreferencesManager,
                                   platformServices: ServiceFactory,
                                   val database: CoreDatabase,
                                   val remoteConfig: AppConfig) {

    val api = platformServices

    suspend fun saveSearchResults(searchResults: SearchResponse, channel: BasicChannel) {

        // Incoming sources are parsed with the configured source types; only these are stored below,
        // while stored ones are merely consulted.
        val sources = searchResults.sources.map { remoteSource -> Source.create(remoteSource, remoteConfig.sourceTypes) }
        val dbSources = database.sourceDao().getAll()
        // An article is kept if any of its source ids matches either an incoming or a stored
        // source.
        val allSources = sources + dbSources
        // Makes one channel link per incoming source, and distinct removes entries that compare
        // equal, such as a source listed twice.
        val channelSources = sources.map { ChannelSource(channel.id, it.id, it.sort, channel.category) }.distinct()

        val dbArticles = ArrayList<ArticleModel>()
        val dbTags = ArrayList<ArticleTag>()

        // The response position goes to ArticleModel.create, and skipped articles still use up an
        // index, so stored positions can have gaps.
        searchResults.articles?.map { a -> a.toArticle() }?.forEachIndexed { index, article ->

            val sourceId = article.sources?.firstOrNull { sourceId -> allSources.any { s -> s.id == sourceId } }
            sourceId?.let {
                val dbArticle = ArticleModel.create(article, sourceId, channel.id, channel.category, index,
                        article.hasVideo())
                article.tags?.forEach { dbTags.add(ArticleTag(it, dbArticle.id, dbArticle.channelId, dbArticle.channelCategory)) }
                dbArticles.add(dbArticle)
            }
            //if source found then use this article!
        }

        database.withTransaction {
            StoreSearchResponseContinuation2(sources, this, channel, channelSources, dbArticles, dbTags, dbSources).invoke()
        }

    }
}
