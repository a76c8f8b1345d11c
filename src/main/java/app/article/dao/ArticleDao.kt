/*
 * Declares the article queries the app reads and writes. Channel-scoped calls take a channel id
 * and category pair, while a few match on ids alone and so reach across channels. Results come as
 * bare ArticleModel rows, as ArticleDetails, or as ArticleDetailsWithProfiles with tags, source
 * and author profiles attached.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery
import app.article.ArticleModel
import app.article.model.ArticleDetails
import app.article.model.ArticleDetailsWithProfiles
import app.article.model.ArticleMedia
import java.util.Date

/**
 * Room data access for articles. Methods returning Object are suspending calls that deliver their
 * result through the continuation; LiveData methods re-emit when the tables change.
 */
interface ArticleDao {
    /**
     * Matches on the article id alone, across every channel.
     */
    suspend fun findArticleById(articleId: Long): ArticleDetailsWithProfiles?

    /**
     * Returns a paging source factory keyed by Integer page positions over a raw query.
     */
    fun pagedArticlesByQuery(query: SupportSQLiteQuery): androidx.paging.DataSource.Factory<Int, ArticleDetailsWithProfiles>

    /**
     * The query must select every Article column, since each row becomes a full detail.
     */
    fun observeArticlesByQuery(query: SupportSQLiteQuery): LiveData<List<ArticleDetailsWithProfiles>>

    /**
     * False when no row matches.
     */
    suspend fun isArticleLiked(articleId: Long): Boolean

    /**
     * Rows come back in the database's order, not in the order of articleIds.
     */
    suspend fun findArticlesByIds(articleIds: List<Long>): List<ArticleModel>

    /**
     * Most channel-scoped queries key on the pair of channelId and channelCategory, so both must
     * match the stored row.
     */
    suspend fun listArticlesByTags(channelId: Long, channelCategory: String, tagIds: List<Long>): List<ArticleModel>

    /**
     * Results follow the channel's sort-then-newest order, not the order of the ids.
     */
    suspend fun listArticlesByTagsDetailed(channelId: Long, channelCategory: String, tagIds: List<Long>): List<ArticleDetailsWithProfiles>

    /**
     * The first coverMedia article in channel order, or null.
     */
    suspend fun findArticleCover(channelId: Long, channelCategory: String): ArticleDetails?

    fun pagedArticlesByChannel(channelId: Long, channelCategory: String): androidx.paging.DataSource.Factory<Int, ArticleDetailsWithProfiles>

    fun observeArticlesPage(channelId: Long, channelCategory: String, limit: Int): LiveData<List<ArticleDetailsWithProfiles>>

    /**
     * Same count as countArticles.
     */
    suspend fun countArticlesByChannel(channelId: Long, channelCategory: String): Int

    suspend fun findArticlesByChannel(channelId: Long, channelCategory: String): List<ArticleModel>

    /**
     * Ids in the same order as pagedArticlesByChannel.
     */
    suspend fun findIdsByChannel(channelId: Long, channelCategory: String): List<Long>

    /**
     * May resolve to null when the channel has no matching row.
     */
    suspend fun findDateByChannel(channelId: Long, channelCategory: String): Date?

    fun observeCountByChannel(channelId: Long, channelCategory: String): LiveData<Int>

    /**
     * Emits the newest cdate in epoch milliseconds, or null for an empty channel.
     */
    fun observeLatestDate(channelId: Long, channelCategory: String): LiveData<Long>

    fun observeArticleDetail(articleId: Long, channelId: Long, channelCategory: String): LiveData<ArticleDetailsWithProfiles>

    /**
     * Unlike its neighbours, this lookup takes no channelCategory.
     */
    suspend fun findArticleInChannel(articleId: Long, channelId: Long): ArticleDetailsWithProfiles?

    fun observeHasArticle(articleId: Long, channelId: Long, channelCategory: String): LiveData<Boolean>

    /**
     * One-shot form of observeHasArticle.
     */
    suspend fun hasArticleInChannel(articleId: Long, channelId: Long, channelCategory: String): Boolean

    /**
     * Exact link match across all channels.
     */
    suspend fun findArticlesByLink(link: String): List<ArticleModel>

    /**
     * insert, update, delete and upsert each take a whole list and complete with no useful value.
     */
    suspend fun insertArticles(articles: List<ArticleModel>)

    /**
     * Rows are found by id, channelId and channelCategory; unknown keys change nothing.
     */
    suspend fun updateArticles(articles: List<ArticleModel>)

    suspend fun deleteArticles(articles: List<ArticleModel>)

    /**
     * New rows are inserted and stored ones are updated in place, all in one transaction.
     */
    suspend fun upsertArticles(articles: List<ArticleModel>)

    /**
     * Deletes only rows matching both channelId and channelCategory.
     */
    suspend fun deleteArticlesInChannel(channelId: Long, channelCategory: String)

    /**
     * Every article id paired with its non-null media text, across all channels.
     */
    suspend fun listAllSources(): List<ArticleMedia>

    suspend fun listSourcesByLink(link: String): List<ArticleDetails>

    suspend fun listSourcesByQuery(query: SupportSQLiteQuery): List<ArticleDetails>

    /**
     * The sourceId is matched against the article id.
     */
    fun observeSourceById(sourceId: Long, channelCategory: String): LiveData<ArticleDetails>

    /**
     * text is matched as a substring of title, intro or content.
     */
    fun pagedArticlesByText(channelId: Long, channelCategory: String, text: String): androidx.paging.DataSource.Factory<Int, ArticleDetailsWithProfiles>

    suspend fun findArticleWithSource(articleId: Long, channelId: Long, channelCategory: String): ArticleDetailsWithProfiles?

    suspend fun listArticlesInChannel(articleId: Long, sourceId: Long): List<ArticleModel>

    /**
     * Clears articles without any channel filter.
     */
    suspend fun clearArticles()

    /**
     * Every category of the channel, in channel order, with relations.
     */
    suspend fun listArticleDetailsByChannel(channelId: Long): List<ArticleDetailsWithProfiles>

    suspend fun countArticles(channelId: Long, channelCategory: String): Int
}
