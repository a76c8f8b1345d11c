/*
 * Loads channel timelines from a remote timeline service into the Room-backed CoreDatabase. load
 * and refresh build one collection spec per channel from its stored sources and run under
 * databaseMutex. loadData fetches the collections in parallel and, inside a transaction, merges
 * articles already stored for that channel. It then fetches the remaining ids in one request and
 * upserts them with their tags. downloadArticleByLink returns a detail without storing it, while
 * downloadChannelArticles stores articles keyed by id for given channels. The service and request
 * language are both resolved again on each call.
 */
package app.timeline

import android.util.Log

import androidx.room.withTransaction
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import com.renmetix.androidcore.engine.timeline.json.Article
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse
import app.config.ConfClient
import app.article.ArticleModel
import app.article.ArticleTag
import app.article.BasicChannel
import app.article.Source
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.net.ServiceFactory
import app.net.WrappedException
import storage.PreferencesManager
import app.config2.RemoteConfigClient
import engine.user.UserProfileRepository
import util.encodeParams
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Keeps no article state in memory; every result is read from or written to database, so callers
 * observe loaded data through the DAOs.
 */
class TimelineClient(
    private val appPreferencesRepository: PreferencesManager,
    serviceFactory: ServiceFactory?,
    private val database: CoreDatabase,
    private val remoteConfigClient: RemoteConfigClient,
    internal val confClient: ConfClient,
    private val userProfileRepository: UserProfileRepository
) {

    /**
     * An article id that a collection listed but that is not yet stored for that channel, carrying
     * the channel and the sort position it must get once fetched.
     */
    data class MissingArticle(val articleId: Long, val channelId: Long, val channelCategory: String, val sort: Int)

    private val serviceProvider = serviceFactory

    /**
     * Shared by load, refresh and any caller of locked; kotlinx Mutex is not reentrant, so calling
     * locked from inside a locked block suspends forever.
     */
    private val databaseMutex = Mutex()

    /**
     * A channel with no sources yields a null spec, which listOfNotNull turns into an empty list,
     * and loadData then returns without a request.
     */
    suspend fun load(channel: BasicChannel,
                     max: Int,
                     offset: Int) {
        locked {
            loadData(
                listOfNotNull(
                    fetchCollectionSpec(channel = channel, max = max, offset = offset)
                )
            )
        }
    }

    /**
     * Public so other code can run database work that must not interleave with load or refresh.
     */
    suspend fun locked(block: suspend () -> Unit) {
        databaseMutex.withLock {
            block()
        }
    }

    /**
     * Returns null when the channel has no stored sources, so no request is built for it.
     */
    private suspend fun fetchCollectionSpec(channel: BasicChannel, max: Int, offset: Int): ArticleCollectionSpec? {
        val channelSources = database.sourceDao().getSourcesByChannel(channel.id, channel.category)
        return if (channelSources.isEmpty()) {
            null
        } else {
            language
            // When the current language differs from channel.language the stored date is not sent,
            // so the request carries no mdate.
            val lastMdate = if(language != channel.language) {
                Log.i("TimelineClient", "The variationLanguage appears to have changed, not sending an mdate.")
                null
            } else database.articleDao().findDateByChannel(channel.id, channel.category)
            ArticleCollectionSpec(
                id = channel.id.toString(),
                channelId = channel.id.toString(),
                channelCategory = channel.category,
                sources = ArrayList(channelSources.map { it.id }),
                max = max,
                offset = offset,
                mdate = lastMdate
            )
        }
    }

    private suspend fun loadData(collectionSpecs: List<ArticleCollectionSpec>) {
        if (collectionSpecs.isEmpty()) {
            return
        }
        // Fetch all collections in parallel
        val rawData = coroutineScope {
            // Each spec is fetched in its own async; awaitAll keeps spec order, so rawData[i]
            // belongs to collectionSpecs[i], which loadMissingArticles relies on. If one fetch
            // throws, coroutineScope cancels the rest and rethrows.
            collectionSpecs.map { spec ->
                async { fetchRawCollections(listOf(spec)).firstOrNull()?.articles }
            }.awaitAll()
        }
        // Merges of already stored articles commit together; only the list of ids still missing
        // leaves the transaction.
        val itemsToFetch = database.withTransaction {
            loadMissingArticles(
                collections = rawData,
                specs = collectionSpecs
            )
        }
        if (itemsToFetch.isEmpty()) {
            return
        }
        // Missing ids are joined into one request, e.g. ids 5 and 9 become "5,9". Cancellation is
        // rethrown unchanged so the coroutine can stop, while any other failure is wrapped in
        // WrappedException.
        val fetchedArticles = try {
            getTimelineService().fetchArticlesByIds(
                itemsToFetch.joinToString(",") { it.articleId.toString() },
                language
            )?.articles?.map { it.article }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            throw WrappedException(t)
        }
        // Each returned article is matched back to the first MissingArticle with its id to recover
        // channel and sort. Articles with no match, or with no source belonging to that channel,
        // are dropped.
        val articles = fetchedArticles?.mapNotNull { article ->
            val item = itemsToFetch.firstOrNull { it.articleId == article.id.toLong() } ?: return@mapNotNull null
            val mergedArticle = createArticleEntity(
                article = article,
                channelId = item.channelId,
                channelCategory = item.channelCategory,
                sort = item.sort
            ) ?: return@mapNotNull null
            // A null tag list produces no tags; each tag row is keyed to the article and its
            // channel.
            val tags = (article.tags ?: emptyList()).map {
                ArticleTag(
                    it,
                    mergedArticle.id,
                    mergedArticle.channelId,
                    mergedArticle.channelCategory
                )
            }
            Pair(mergedArticle, tags)
        }
        if (articles.isNullOrEmpty()) {
            return
        }
        // Articles are upserted before their tags, and these two writes run outside the earlier
        // transaction.
        database.articleDao().upsertArticles(articles.map { it.first })
        database.tagDao().insertTags(articles.flatMap { it.second })
    }

    suspend fun refresh(channels: List<BasicChannel>) {
        locked {
            // Every channel asks for its first page (24 articles from offset 0); channels without
            // sources are skipped by mapNotNull, all in one locked pass.
            val channelSpecs = channels.mapNotNull {
                fetchCollectionSpec(channel = it, max = 24, offset = 0)
            }
            loadData(channelSpecs)
        }
    }

    /**
     * collections[i] pairs with specs[i]; a null list for a spec is skipped entirely.
     */
    private suspend fun loadMissingArticles(collections: List<List<Article>?>, specs: List<ArticleCollectionSpec>): List<MissingArticle> {
        val itemsToFetch = ArrayList<MissingArticle>()
        collections.forEachIndexed { index, articles ->
            val spec = specs[index]
            val channelId = spec.channelId.toLong()
            articles?.forEachIndexed { position, article ->
                val articleId = article.id.toLong()
                // Sort is the absolute position in the channel, e.g. offset 24 and position 2 give
                // sort 26.
                val sort = spec.offset + position
                // Lookup is per article, channel id and category, so the same article can exist
                // once per channel; a stored one is merged and upserted right away, one at a time.
                val existing = database.articleDao().findArticleWithSource(articleId, channelId, spec.channelCategory)
                if (existing != null) {
                    database.articleDao().upsertArticles(listOf(mergeArticle(existing.article, sort, article)))
                } else {
                    itemsToFetch.add(
                        MissingArticle(
                            articleId = articleId,
                            channelId = channelId,
                            channelCategory = spec.channelCategory,
                            sort = sort
                        )
                    )
                }
            }
        }
        return itemsToFetch
    }

    // Fields missing from the received article keep the stored value
    private fun mergeArticle(existing: ArticleModel, sort: Int, article: Article): ArticleModel {
        // With no media, hasVideo stays null so the stored coverMedia is kept. sort and
        // contentSpecTag are always taken from the new values, even when contentSpecTag is null.
        val hasVideo = if (article.media == null) null else article.hasVideo()
        return existing.copy(
            cdate = article.createdDate ?: existing.cdate,
            mdate = article.modifiedDate ?: existing.mdate,
            link = article.link ?: existing.link,
            title = article.title ?: existing.title,
            intro = article.intro ?: existing.intro,
            content = article.content ?: existing.content,
            descr = article.description ?: existing.descr,
            authorId = article.authorUid ?: existing.authorId,
            authorName = article.author ?: existing.authorName,
            media = article.media ?: existing.media,
            meta = article.meta ?: existing.meta,
            numberOfLikes = article.numLikes ?: existing.numberOfLikes,
            numberOfComments = article.numComments ?: existing.numberOfComments,
            liked = article.liked ?: existing.liked,
            sort = sort,
            coverMedia = hasVideo ?: existing.coverMedia,
            sourceId = article.sources?.firstOrNull() ?: existing.sourceId,
            contentSpecTag = article.contentSpecTag
        )
    }

    // Keeps only articles already stored in the channel under the same source and stores them again with sort 0
    private suspend fun reassignArticlesToChannel(articles: List<ArticleModel>, channel: BasicChannel) {
        val sameSource = articles.filter {
            val existing = database.articleDao().findArticleWithSource(it.id, channel.id, channel.category)
            existing != null && existing.article.sourceId == it.sourceId
        }
        val reassigned = sameSource.map {
            it.copy(channelId = channel.id, channelCategory = channel.category, sort = 0)
        }
        if (reassigned.isNotEmpty()) {
            database.articleDao().upsertArticles(reassigned)
        }
    }

      /**
       * Runs on Dispatchers.IO. The source is the first of the article's sources that belongs to
       * the channel, e.g. article sources [3, 7] with channel sources {7} give 7. If none match,
       * the result is null and the caller drops the article.
       */
      private suspend fun createArticleEntity(article: Article, channelId: Long, channelCategory: String, sort: Int): ArticleModel? = withContext(Dispatchers.IO) {
          val sources = database.sourceDao().getSourcesByChannel(channelId, channelCategory)
          val sourceId = article.sources
              ?.firstOrNull { id -> sources.any { it.id == id } } ?: return@withContext null
          ArticleModel.create(
              json = article,
              sourceId = sourceId,
              channelId = channelId,
              channelCategory = channelCategory,
              sort = sort,
              coverMedia = article.hasVideo()
          )
      }

    suspend fun downloadArticleByLink(link: String): ArticleDetail? {
        val params = mapOf("link" to link)
        // The link is sent as encoded parameters; if encoding yields null, the method returns null
        // without any request.
        val linkParam = encodeParams(params) ?: return null
        val response = try {
            // Cancellation passes through untouched, and other errors are wrapped as in loadData.
            getTimelineService().fetchArticleByLink(linkParam, language)
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            throw WrappedException(t)
        }
        if(response == null) return null
        val sourceIds = response.sources.map { it.id }
        // The detail response is rebuilt into an Article so parseArticleDetailFromJson can turn it
        // into an ArticleDetail; nothing is written to the database.
        val json = Article(
            id = response.id,
            createdDate = response.cdate,
            modifiedDate = response.mdate,
            sources = sourceIds,
            author = response.author,
            authorUid = response.authorUid,
            title = response.title,
            link = response.link,
            description = response.descr,
            media = response.media,
            content = response.content,
            meta = response.meta,
            tags = response.tags,
            numLikes = response.numLikes,
            numComments = response.numComments,
            liked = response.liked,
            intro = response.intro,
            contentSpecTag = response.contentSpecTag
        )
        val detail = ArticleDetailResponse(
            article = json,
            sources = response.sources
        )
        return parseArticleDetailFromJson(detail)
    }

    /**
     * Keys are article ids and values are target channel ids. Any Throwable raised in the try
     * block, including cancellation, is logged and not rethrown.
     */
    suspend fun downloadChannelArticles(channelArticles: Map<Long, List<Long>>) {
        val channels = database.channelDao().getPlatformChannels()
        // Channel ids not among the stored platform channels make confClient.refresh run before
        // any article request.
        val unknownChannelIds = channelArticles.flatMap { it.value }.distinct().filter { channelId ->
            channels.none { it.id == channelId }
        }
        try {
            if (unknownChannelIds.isNotEmpty()) {
                confClient.refresh()
            }
            // The keys are joined into one request, e.g. {11, 12} becomes "11,12"; an empty map
            // returns here.
            val articleIds = channelArticles.keys.joinToString(",")
            if (articleIds.isEmpty()) return
            val result = getTimelineService().fetchArticlesByIds(articleIds, language)
            if (result == null || result.articles.isEmpty()) {
                return
            }
            val articles = ArrayList<ArticleModel>()
            val tags = ArrayList<ArticleTag>()
            for (detail in result.articles) {
                val articleId = detail.article.id.toLong()
                val targetChannels = channelArticles[articleId]
                if (!targetChannels.isNullOrEmpty()) {
                    // One ArticleModel is made per target channel; a channel is skipped when the
                    // detail lists no source.
                    articles.addAll(targetChannels.mapNotNull { channelId ->
                        val sourceIds = database.sourceDao().getSourcesByChannel(channelId, "platform_channel").map { it.id }
                        val sourceId = detail.sources.firstOrNull()?.id ?: return@mapNotNull null
                        val model = ArticleModel.create(
                            json = detail.article,
                            sourceId = sourceId,
                            channelId = channelId,
                            channelCategory = "platform_channel",
                            // A stored article keeps the place in the channel that the timeline gave it.
                            sort = database.articleDao().findArticleWithSource(articleId, channelId, "platform_channel")?.article?.sort,
                            coverMedia = detail.article.hasVideo()
                        )
                        val articleTags = detail.article.tags
                        if (!articleTags.isNullOrEmpty()) {
                            for (tag in articleTags) {
                                tags.add(ArticleTag(
                                    tag,
                                    model.id,
                                    channelId,
                                    "platform_channel"
                                ))
                            }
                        }
                        model
                    })
                } else {
                    // Use the channel of the first source that is linked to one
                    var parentChannelId: Long? = null
                    val source = detail.sources.firstOrNull {
                        parentChannelId = database.sourceDao().getChannelSourceBySourceId(it.id)?.channelId
                        parentChannelId != null
                    }
                    val sourceId = source?.id
                    val channelId = parentChannelId
                    // Nothing is stored unless both a linked source and its channel were found;
                    // such articles get sort -1.
                    if (channelId != null && sourceId != null) {
                        val model = ArticleModel.create(
                            json = detail.article,
                            sourceId = sourceId,
                            channelId = channelId,
                            channelCategory = "platform_channel",
                            sort = -1,
                            coverMedia = detail.article.hasVideo()
                        )
                        val articleTags = detail.article.tags
                        if (!articleTags.isNullOrEmpty()) {
                            for (tag in articleTags) {
                                tags.add(ArticleTag(
                                    tag,
                                    model.id,
                                    channelId,
                                    "platform_channel"
                                ))
                            }
                        }
                        articles.add(model)
                    }
                }
            }
            // Articles and tags are written in two separate calls, not inside a transaction and
            // not under databaseMutex.
            if (articles.isNotEmpty()) {
                database.articleDao().upsertArticles(articles)
            }
            if (tags.isNotEmpty()) {
                database.tagDao().insertTags(tags)
            }
        } catch (t: Throwable) {
            Log.e("TimelineClient", "Error loading articles", t)
        }
    }

    /**
     * A new service is created on each call from the currently stored baseUrl. A null
     * serviceFactory or baseUrl throws a NullPointerException.
     */
    internal fun getTimelineService(): TimelineService {
        val configuration = appPreferencesRepository.getConfiguration()
        val targetUrl = configuration.baseUrl
        return serviceProvider!!.createService(targetUrl!!,
            TimelineService::class.java)
    }

    /**
     * Priority is the profile's variationLanguage, then the last remote config language, then the
     * device locale. For example, with no profile, a config without a language and a device set to
     * "de", the result is "de".
     */
    internal val language: String
        get() {
            val u = userProfileRepository.get()
            var override = u?.variationLanguage
            if (override == null) {
                val conf = remoteConfigClient.lastConfig
                override = conf?.language ?: Locale.getDefault().language
            }
            return override!!
        }

    internal suspend fun parseArticleDetailFromJson(detail: ArticleDetailResponse): ArticleDetail {
        val model = detail.article
        // The response must list at least one source; with an empty list, first() throws
        // NoSuchElementException.
        val sourceId = detail.sources.first().id
        // The channel is the first platform_channel containing that source, or 0 when there is
        // none; the article gets sort -1.
        val channelId = database.channelDao().getChannelsBySourceId(sourceId)
            .firstOrNull { it.category == "platform_channel" }?.id ?: 0L
        val model2 = ArticleModel.create(model, sourceId, channelId, "platform_channel", -1, model.hasVideo())
        // Source types come from the last remote config and are null when no config has been
        // loaded.
        val source = Source.create(detail.sources.first(), remoteConfigClient.lastConfig?.sourceTypes)
        val tags = model.tags ?: emptyList<String>()
        return ArticleDetail(model2, source, tags)
    }
}
