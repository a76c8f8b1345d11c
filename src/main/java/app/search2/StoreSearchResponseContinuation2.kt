/*
 * Writes a parsed search response for one channel into the database, splitting rows into updates
 * and inserts by comparing them with what is already stored. Sources are matched by id against
 * existingSources. Channel-source profiles are matched on the channelId, channelCategory and
 * sourceId triple against the profiles read for the channel. Articles are upserted and tags
 * inserted as given, and each empty list is skipped.
 */
package app.search2

import app.article.ArticleModel
import app.article.ArticleTag
import app.article.BasicChannel
import app.article.Source
import app.channel.ChannelSource

internal class StoreSearchResponseContinuation2(private val sources: List<Source>, private val repository: SearchRepository, private val channel: BasicChannel, private val channelSources: List<ChannelSource>, private val articles: List<ArticleModel>, private val tags: List<ArticleTag>, private val existingSources: List<Source>) {
    suspend fun invoke() {
        // Channel sources are only stored when the response carried sources
        if (sources.isNotEmpty()) {
            val sourceDao = repository.database.sourceDao()
            sourceDao.updateAll(sources.filter { source -> existingSources.any { it.id == source.id } })
            sourceDao.insertAll(sources.filter { source -> existingSources.none { it.id == source.id } })

            val channelId = channel.id
            val category = channel.category
            val profiles = repository.database.channelSourceDao().getProfiles(channelId, category)
            // A profile counts as existing only when all three keys match, so a row with the same
            // channel id and source id but a different category goes to the insert list.
            val existingChannelSources = channelSources.filter { source ->
                profiles.any {
                    it.channelId == source.channelId &&
                            it.channelCategory == source.channelCategory &&
                            it.sourceId == source.sourceId
                }
            }

            val newChannelSources = channelSources.filter { source ->
                !profiles.any {
                    it.channelId == source.channelId &&
                            it.channelCategory == source.channelCategory &&
                            it.sourceId == source.sourceId
                }
            }
            if (newChannelSources.isNotEmpty()) {
                val dao = repository.database.channelSourceDao()
                dao.insertProfiles(newChannelSources)
            }

            if (existingChannelSources.isNotEmpty()) {
                val dao = repository.database.channelSourceDao()
                dao.updateProfiles(existingChannelSources)
            }
        }
        // Articles and tags are stored even when the response carried no sources.
        if (articles.isNotEmpty()) {
            val dao = repository.database.articleDao()
            dao.upsertArticles(articles)
        }

        if (tags.isNotEmpty()) {
            val dao = repository.database.tagDao()
            dao.insertTags(tags)
        }
    }
}
